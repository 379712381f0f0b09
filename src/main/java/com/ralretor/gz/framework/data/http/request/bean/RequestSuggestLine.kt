/*
 * Request body that carries a list of code-and-name entries sent together.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestSuggestLine(
    val contents: List<RequestSuggestLineContent>
)
