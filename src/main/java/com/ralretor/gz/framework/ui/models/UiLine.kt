/*
 * Pairs a route station with optional buses and a current station id; status defaults to 0.
 */
package com.ralretor.gz.framework.ui.models

import com.ralretor.gz.framework.data.http.result.beans.DynamicLineBusX
import com.ralretor.gz.framework.data.http.result.beans.RouteStation

data class UiLine(
    val curStationID: String?,
    val station: RouteStation,
    val buses: List<DynamicLineBusX>?,
    val status: Int = 0
)
