/*
 * Holds one BLE advertisement's identity and signal fields, with the uuid passed through
 * BeaconUtils.UuidFormatter at construction. equals and hashCode use only uuid, major and minor.
 * Parcel support carries every field except rawData.
 */
package com.ht.bletooth_scan.util.beacon;

import android.os.Parcel;
import android.os.Parcelable;

import lib.beacon.core.util.BeaconUtils;

/**
 * BLE设备信标的封装
 * 
 */
public class Beacon implements Parcelable {
	public byte[] rawData = null;
	public final String uuid;
	public final int major;
	public final int minor;
	public final int measuredPower;
	public final int rssi;
	public final String name;
	public final String macAddress;

	public Beacon(String uuid, String name, String macAddress, int major,
			int minor, int measuredPower, int rssi, byte[] rawData) {
		super();
		this.uuid = BeaconUtils.UuidFormatter.format(uuid);
		this.name = name;
		this.macAddress = macAddress;
		this.major = major;
		this.minor = minor;
		this.measuredPower = measuredPower;
		this.rssi = rssi;
		this.rawData = rawData;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * rawData is not written, so a Beacon rebuilt from a Parcel has rawData null.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uuid);
		dest.writeString(name);
		dest.writeString(macAddress);
		dest.writeInt(major);
		dest.writeInt(minor);
		dest.writeInt(measuredPower);
		dest.writeInt(rssi);
	}

	private Beacon(Parcel source) {
		// Stores the uuid string exactly as read, without running it through the formatter again.
		uuid = source.readString();
		name = source.readString();
		macAddress = source.readString();
		major = source.readInt();
		minor = source.readInt();
		measuredPower = source.readInt();
		rssi = source.readInt();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// MAC address, name, measuredPower and rssi are ignored, so sightings of one beacon with
		// different signal strengths compare equal.
		Beacon other = (Beacon) obj;
		if (major != other.major)
			return false;
		if (minor != other.minor)
			return false;
		if (!uuid.equals(other.uuid))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Combines the three fields used by equals with multiplier 31 in int arithmetic, which
		// wraps on overflow. A uuid hash h with major 1 and minor 2 gives 31·(31·h + 1) + 2 =
		// 961·h + 33.
		final int prime = 31;
		int result = uuid.hashCode();
		result = prime * result + major;
		result = prime * result + minor;
		return result;
	}

	@Override
	public String toString() {
		return "Beacon [proximityUUID=" + uuid + ", name=" + name
				+ ", macAddress=" + macAddress + ", major=" + major + ", minor="
				+ minor + ", measuredPower=" + measuredPower + ", rssi=" + rssi
				+ "]";
	}

	public static final Creator<Beacon> CREATOR = new Creator<Beacon>() {
		public Beacon createFromParcel(Parcel source) {
			return new Beacon(source);
		}

		public Beacon[] newArray(int size) {
			return new Beacon[size];
		}
	};
}
