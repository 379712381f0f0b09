/*
 * Carries a BusRoute and its BusTemp across Android parcels by writing each one as a
 * Java-serialized object; CREATOR rebuilds the pair through the secondary constructor.
 */
package com.ralretor.gz.framework.ui.models

import android.os.Parcel
import android.os.Parcelable

import com.ralretor.gz.framework.data.http.result.beans.BusRoute

data class UiBusRoute(
    val route: BusRoute,
    val busTemp: BusTemp
): Parcelable{
    /**
     * Reads the fields in the same order that writeToParcel writes them; swapping either side
     * would cast the wrong object and fail.
     */
    constructor(source: Parcel) : this(
        source.readSerializable() as BusRoute,
        source.readSerializable() as BusTemp
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(route)
        dest.writeSerializable(busTemp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiBusRoute> = object : Parcelable.Creator<UiBusRoute> {
            override fun createFromParcel(source: Parcel): UiBusRoute {
                return UiBusRoute(source)
            }

            override fun newArray(size: Int): Array<UiBusRoute?> {
                return arrayOfNulls(size)
            }
        }
    }
}
