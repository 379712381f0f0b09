/*
 * Serializable result for one station, with its coordinates, code, ID, name, a nullable label and
 * its list of bus routes, each of which must also be serializable.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class BusLine(
    val labelMajor: String?,
    val latitude: Double,
    val longitude: Double,
    val routes: List<BusRoute>,
    val stationCode: String,
    val stationID: String,
    val stationName: String
) : Serializable
