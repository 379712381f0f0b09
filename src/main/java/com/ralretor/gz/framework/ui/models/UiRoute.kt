/*
 * Serializable view of a route with an optional recent bus and station, which can change without
 * altering equality.
 */
package com.ralretor.gz.framework.ui.models

import com.ralretor.gz.framework.data.http.result.beans.Bus
import com.ralretor.gz.framework.data.http.result.beans.BusRoute

import java.io.Serializable

data class UiRoute(
    val route: BusRoute,
    val recentBus: Bus?,
    val recentStation: UiStation? = null
) : Serializable {

    // Identity is the route only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UiRoute

        return route == other.route
    }

    /**
     * Uses the route only, matching equals, so copies with other recent data stay one map or set
     * key.
     */
    override fun hashCode(): Int {
        return route.hashCode()
    }
}
