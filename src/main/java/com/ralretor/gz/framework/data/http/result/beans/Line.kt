package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

/**
 * A line in one direction with its stations in order.
 */
data class Line(
    val direction: Int,
    val endTime: String?,
    val routeCode: String,
    val routeName: String,
    val routeType: Int,
    val startTime: String?,
    val routeStations: List<RouteStation>
) : Serializable
