/*
 * Serializable city whose equality and hashing use name, region and short name only. A city
 * fetched again with different coordinates therefore still matches in sets and maps.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

//城市信息
data class City(
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val region: String,
    val shortName: String?
) : Serializable {

    // Coordinates are not part of a city's identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as City

        if (name != other.name) return false
        if (region != other.region) return false
        if (shortName != other.shortName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + region.hashCode()
        // A null short name contributes 0, so two null short names hash alike.
        result = 31 * result + (shortName?.hashCode() ?: 0)
        return result
    }
}
