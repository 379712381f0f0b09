package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

/**
 * A station on a line; number is its place on the line.
 */
data class RouteStation(
    var distance: Double?,
    val number: Int,
    val routeStationCode: String?,
    val routeStationName: String,
    val longitude: Double,
    val latitude: Double,
    val stationID: String
) : Serializable
