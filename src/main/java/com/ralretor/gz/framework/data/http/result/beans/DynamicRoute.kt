/*
 * Serializable direction-specific route record holding a list of Bus values.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class DynamicRoute(
    val buses: List<Bus>,
    val direction: Int,
    val routeCode: String
) : Serializable
