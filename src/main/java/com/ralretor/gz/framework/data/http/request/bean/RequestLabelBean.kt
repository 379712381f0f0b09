/*
 * Immutable pair of a label string and a region, compared by value.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestLabelBean(
    val label: String,
    val region: String
)
