package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

/**
 * One platform of a station, with its beacon label.
 */
data class StationSpecific(
    val stationID: String,
    val stationName: String?,
    val longitude: Double,
    val latitude: Double,
    val labelMajor: String?,
    var distance: Double
) : Serializable
