/*
 * Serializable result that holds an advertisement's url and version strings.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class Advertisement(
    val url: String,
    val version: String
) : Serializable
