package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

/**
 * The platforms of one name taken together, with the distance of the nearest.
 */
data class StationMerge(
    val stationName: String,
    val stations: List<StationSpecific>,
    var distance: Double
) : Serializable
