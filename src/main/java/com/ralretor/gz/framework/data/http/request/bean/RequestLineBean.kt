/*
 * Identifies one direction of a route within a region through three value fields.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestLineBean(
    val region: String,
    val routeCode: String,
    val direction: Int
)
