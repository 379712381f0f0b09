/*
 * Serializable route record whose equality and hashing ignore stop names, times and station count.
 * Two copies of one route direction therefore compare equal even when those details differ. The
 * generated toString and copy still cover every property.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class BusRoute(
    val direction: Int,
    val endStationName: String,
    val routeCode: String,
    val routeName: String,
    val startStationName: String,
    val startTime: String?,
    val endTime: String?,
    val stationNumber: Int?,
) : Serializable {

    // Identity is direction, route code and route name only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BusRoute

        if (direction != other.direction) return false
        if (routeCode != other.routeCode) return false
        if (routeName != other.routeName) return false

        return true
    }

    /**
     * Mixes in the same three fields that equals compares, so equal routes always hash alike.
     */
    override fun hashCode(): Int {
        var result = direction
        result = 31 * result + routeCode.hashCode()
        result = 31 * result + routeName.hashCode()
        return result
    }
}
