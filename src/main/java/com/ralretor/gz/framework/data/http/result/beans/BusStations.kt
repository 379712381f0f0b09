/*
 * Serializable record with generated equality over all fields; only stations can be reassigned.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class BusStations(
    val name: String,
    val openGuide: Boolean,
    val region: String,
    val shortName: String,
    var stations: List<StationMerge>
):Serializable
