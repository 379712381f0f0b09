/*
 * Request body that groups waiting items under one region string.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestWaitingRoute(
    val region: String,
    val list: List<RequestWaitingItem>
)
