/*
 * Immutable value pairing a region with a station ID, with generated equality and copy.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestBusLineBean(
    val region: String,
    val stationID: String
)
