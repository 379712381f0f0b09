/*
 * Wraps a single region string so it can travel as a typed value.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestRegionBean(
    val region: String
)
