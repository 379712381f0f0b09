/*
 * Wraps a single int rssi so it can travel in an Android Parcel. writeToParcel writes that int,
 * the Parcel constructor reads it back, and CREATOR hands that constructor to the framework.
 */
package com.ht.bletooth_scan.data;

import android.os.Parcel;
import android.os.Parcelable;

public class RssiBean implements Parcelable {

    public int rssi;

    public RssiBean(){

    }
    public RssiBean(Parcel in) {
        rssi = in.readInt();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rssi);
    }


    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<RssiBean> CREATOR = new Creator<RssiBean>() {
        @Override
        public RssiBean createFromParcel(Parcel in) {
            return new RssiBean(in);
        }

        @Override
        public RssiBean[] newArray(int size) {
            return new RssiBean[size];
        }
    };

}
