/*
 * Serializable result for one bus, in which busCode, busName and labelMajor may be null.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class Bus(
    val adType: Int,
    val busCode: String?,
    val busName: String?,
    val busStop: Int,
    val distance: Double,
    val facility: Int,
    val labelMajor: String?
) : Serializable
