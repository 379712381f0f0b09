/*
 * Immutable pair of a route name and a region, compared by value.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestRoute(
    val routeName: String,
    val region: String
)
