package com.ralretor.gz.framework.data.http.result

/**
 * Generic envelope in which code and message accompany a payload of type T; data is null when the
 * call failed or the server sent none.
 */
data class ApiResponse<T>(
    val code: String,
    val data: T?,
    val message: String
)
