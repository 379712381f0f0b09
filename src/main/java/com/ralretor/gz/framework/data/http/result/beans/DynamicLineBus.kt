/*
 * Serializable station entry pairing a route station code with its buses.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class DynamicLineBus(
    val buses: List<DynamicLineBusX>,
    val number: Int,
    val routeStationCode: String
) : Serializable
