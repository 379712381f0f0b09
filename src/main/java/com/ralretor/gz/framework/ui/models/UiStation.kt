/*
 * Serializable station entry with a status that defaults to 2 and an optional next station.
 */
package com.ralretor.gz.framework.ui.models

import com.ralretor.gz.framework.data.http.result.beans.RouteStation

import java.io.Serializable

data class UiStation(
    val status: Int = 2,
    val routeStation: RouteStation,
    val nextStation: RouteStation? = null
) : Serializable {

    // The next station is not part of the identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiStation

        if (status != other.status) return false
        return routeStation == other.routeStation
    }

    override fun hashCode(): Int {
        // Combines status and station hash as equals does; for example, status 2 with a station
        // hash of 5 gives 31*2+5 = 67.
        return 31 * status + routeStation.hashCode()
    }
}
