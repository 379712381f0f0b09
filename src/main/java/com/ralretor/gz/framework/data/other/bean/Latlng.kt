/*
 * Location point whose timestamp defaults to the moment the instance is built.
 */
package com.ralretor.gz.framework.data.other.bean

data class Latlng (
    val longitude: Double,  // 经度
    val latitude: Double,   // 纬度
    val timestamp: Long = System.currentTimeMillis(),
    val accuracy: Float)
