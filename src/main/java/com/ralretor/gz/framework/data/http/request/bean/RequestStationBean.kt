/*
 * Carries a coordinate pair and region, with range nullable so it may be left unset.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestStationBean(
    val latitude: Double,
    val longitude: Double,
    val region: String,
    val range: Int?
)
