/*
 * Scan reading identified only by major and minor; the other fields, even the mutable scanTime,
 * play no part in equality.
 */
package com.ralretor.gz.framework.data.other.bean

data class TBecon (
    val major: String,
    val minor: String,
    val battery: Int?,
    val uuid: String?,
    val macAddress: String?,
    val rssi: Int,
    var scanTime: Long
) {
    /**
     * Readings that differ only in rssi or scanTime compare equal, so a hash set keeps just the
     * first one added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TBecon

        if (major != other.major) return false
        if (minor != other.minor) return false

        return true
    }
    override fun hashCode(): Int {
        var result = major.hashCode()
        result = 31 * result + minor.hashCode()
        return result
    }
}
