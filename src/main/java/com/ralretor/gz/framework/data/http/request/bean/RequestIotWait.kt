/*
 * Same fields as RequestIot plus a station ID, narrowing the request to one stop.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestIotWait(
    val region: String,
    val routeCode: String,
    val direction: Int,
    val stationID: String,
    val labelMinor: String
)
