/*
 * Holds free-text content alongside a contact string, both required and non-null.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestSuggestAppBean(
    val content: String,
    val contact: String
)
