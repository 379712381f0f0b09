/*
 * Immutable value naming a region, route code, numeric direction and labelMinor string.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestIot(
    val region: String,
    val routeCode: String,
    val direction: Int,
    val labelMinor: String
)
