/*
 * Holds a bus with the time it was recorded, as a serializable value.
 */
package com.ralretor.gz.framework.ui.models

import com.ralretor.gz.framework.data.http.result.beans.DynamicLineBusX

import java.io.Serializable

data class BusTemp(
    val timeStamp: Long,
    val bus: DynamicLineBusX
) : Serializable{

    // Identity is the bus only; the timestamp is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BusTemp

        return bus == other.bus
    }

    /**
     * Matches equals: two readings of one bus at different times share a hash and count as one
     * key.
     */
    override fun hashCode(): Int {
        return bus.hashCode()
    }
}
