/*
 * One code-and-name pair; RequestSuggestLine sends a list of these.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestSuggestLineContent(
    val code: String,
    val name: String
)
