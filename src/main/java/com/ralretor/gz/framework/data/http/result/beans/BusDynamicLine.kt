/*
 * Serializable result that pairs a station ID with its dynamic routes, each of which must also be
 * serializable.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class BusDynamicLine(
    val dynamicRoutes: List<DynamicRoute>,
    val stationID: String
) : Serializable
