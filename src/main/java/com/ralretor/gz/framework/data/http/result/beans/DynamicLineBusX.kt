/*
 * Serializable bus entry whose equality and hashing cover code, name, facility and label only. One
 * bus reported again at a new distance still counts as the same entry. A null code, name or label
 * compares equal only to null.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class DynamicLineBusX(
    val adType: Int,
    val busCode: String?,
    val busName: String?,
    val distance: Double,
    val facility: Int,
    val labelMajor: String?
) : Serializable {

    // Ad type and distance are not part of a bus's identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DynamicLineBusX

        if (busCode != other.busCode) return false
        if (busName != other.busName) return false
        if (facility != other.facility) return false
        if (labelMajor != other.labelMajor) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0, and facility is mixed in as its raw Int value.
        var result = busCode?.hashCode() ?: 0
        result = 31 * result + (busName?.hashCode() ?: 0)
        result = 31 * result + facility
        result = 31 * result + (labelMajor?.hashCode() ?: 0)
        return result
    }
}
