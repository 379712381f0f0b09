/*
 * Serializable route-code and direction record listing its station entries.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class DynamicLine(
    val dynamicStations: List<DynamicLineBus>,
    val direction: Int,
    val routeCode: String
) : Serializable
