/*
 * Tracks one scanned beacon across repeated sightings, with identity based on MAC address. The
 * Beacon constructor sets the identity fields, the first RSSI sample and both timestamps. For one
 * specific uuid outside the iBeacon scan type, it also rewrites major, minor and flag from bytes
 * 25 to 28 of the raw advertisement. addRssi then pushes each new reading into a sliding window,
 * and getAverageRssi runs a Kalman-style filter over that window; both methods lock on the
 * instance while touching rssiHistory and recordIndex. writeToParcel and the Parcel constructor
 * carry every field in one fixed order.
 */
package com.ht.bletooth_scan.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.ht.bletooth_scan.util.beacon.Beacon;

import lib.beacon.core.util.BeaconType;
import lib.beacon.core.util.ScanConfig;

/**
 * 设备的封装，封装原先的BluetoothDevice
 * 
 */
public class ScannedDevice implements Parcelable {

	/**
	 * Read once, when rssiHistory is created during field initialisation, so the array gets five
	 * slots. Assigning windowSize later does not resize the array.
	 */
	public int windowSize = 5;
	public BluetoothDevice device;
	public int lastRssi;
	public String name;
	public String macAddress;
	/**
	 * Stays -1 unless the decode in the constructor runs; after the decode it holds a single bit,
	 * 0 or 1.
	 */
	public int flag=-1;

	public long lastSeenTime = 0;
	public int state=-1;
	public String uuid="";
	public String major="";
	public String minor="";
	/**
	 * Starts at 1 because the constructor already records the first sample; addRssi adds one per
	 * call.
	 */
	public int sampleCount = 1;
	public String extraText1;
	public String extraText2;
	public String extraText3;
	public int flags = 0;
	public byte[] rawData = null;
	public long firstSeenTime;
	// 记录rssi用于做平均
	public int[] rssiHistory = new int[windowSize];
	/**
	 * Number of filled slots in rssiHistory: 1 after construction, growing up to windowSize.
	 * getAverageRssi also clamps it down to windowSize.
	 */
	public int recordIndex = 0;

	/**
	 * The first RSSI goes into slot 0 and recordIndex becomes 1, so getAverageRssi returns that
	 * raw value until a second sample arrives. major and minor start as decimal strings of the
	 * beacon's ints and change only inside the branch below.
	 */
	public ScannedDevice(Beacon beacon) {
		this.uuid = beacon.uuid;
		this.major = beacon.major + "";
		this.minor = beacon.minor + "";
		this.lastRssi = beacon.rssi;
		this.macAddress = beacon.macAddress;
		RssiBean rssiBean = new RssiBean();
		rssiBean.rssi = lastRssi;
		rssiHistory[recordIndex] = rssiBean.rssi;
		recordIndex++;
		lastSeenTime = System.currentTimeMillis();
		firstSeenTime = System.currentTimeMillis();
		// 从原始广播数据中解码major和minor
		byte[] b_8 = new byte[2];
		byte[] b_5 = new byte[2];
		byte[] e_8 = new byte[2];
		byte[] e_5 = new byte[2];
		// Runs only on an exact, case-sensitive match of this uuid string and only when the
		// configured scan type is not IBECON_TYPE. It reads rawData[25] to rawData[28], so rawData
		// must hold at least 29 bytes.
		if (uuid.equals("7b1c1c64-077e-4d23-9f49-7e644a13b5a9")&&ScanConfig.scanType!=BeaconType.IBECON_TYPE){
			for (int j = 0; j < 2; j++) {
				b_8[j] = beacon.rawData[25 + j];
				b_5[j] = beacon.rawData[27 + j];
			}

			byte[] numbers1=new byte[2];
			byte[] numbers2=new byte[2];
			// x1 repeats the high nibble of b_8[0] in both nibbles; for example, 0x3C gives 0x30 |
			// 0x03 = 0x33. Subtraction binds tighter than the masks, so numbers1[0] = (0x0C -
			// 0x03) & 0x0F = 0x09.
			int x1= (b_8[0]&0xf0)|((b_8[0] >> 4) & 0x0f );
			numbers1[0]= (byte) ((b_8[0] & 0x0f) - (x1&0x0f)&0x0f);
			numbers1[1]= (byte) (b_8[1]^x1);
			// b_5[0] is sign-extended to int, 0xA5 is subtracted, and only then is the result
			// XORed with x1. The byte cast keeps the low eight bits.
			numbers2[0]= (byte) (b_5[0]-0xA5^x1);
			numbers2[1]= (byte) (b_5[1]-0x5A^x1);
			//组合数据
			byte w_1=(byte)((int)numbers1[0] &0x0f |x1&0xf0);
			byte w_2=(byte)((int)numbers1[1]<<4&0xf0 |numbers1[1]>>4&0x0f);
			byte w_3=numbers2[1];
			byte w_4=numbers2[0];
			e_8[0]=w_1;
			e_8[1]=w_2;
			e_5[0]=w_3;
			e_5[1]=w_4;

			// flag is bit 3 of e_8[0]. major is the low 3 bits of e_8[0] followed by the top 3
			// bits of e_8[1], giving 0 to 63. minor joins the low 5 bits of e_8[1] with both e_5
			// bytes, giving 0 to 2,097,151. Example: e_8 = {0x0D, 0xA3} and e_5 = {0x01, 0x02}
			// give flag 1, major 5<<3 | 5 = 45 and minor 3<<16 | 0x0102 = 196866.
			this.flag = (e_8[0] >> 3) & 0x01;
			int majIn = ((e_8[0] & 7) << 3 | (e_8[1] & 0xe0) >> 5);
			int minIn =((e_8[1] & 31) << 16) | (e_5[0]& 0xFF )<<8 | (e_5[1] & 0xFF);

			major = Integer.toString(majIn);
			minor = Integer.toString(minIn);
		}

	}

	/**
	 * 添加扫描到的新rssi
	 * 
	 * @param rssi
	 */
	public void addRssi(int rssi) {
		this.lastRssi = rssi;
		// Just before the increment would overflow, the count is halved: at Integer.MAX_VALUE it
		// becomes 1,073,741,823 and then 1,073,741,824, so it stays positive.
		if (sampleCount == Integer.MAX_VALUE)
			sampleCount = Integer.MAX_VALUE / 2;
		sampleCount++;
		lastSeenTime = System.currentTimeMillis();
		// 把新扫描到的rssi记录到数组中
		synchronized (this) {
			// The fill phase appends until all windowSize slots are used. After that, the oldest
			// sample at index 0 is dropped by shifting left and the new one goes into the last
			// slot; for example, [-60,-62,-61,-65,-63] plus -70 becomes [-62,-61,-65,-63,-70].
			if (recordIndex < windowSize) {
				rssiHistory[recordIndex] = rssi;
				recordIndex++;
			} else {
				for (int i = 0; i < rssiHistory.length - 1; i++) {
					rssiHistory[i] = rssiHistory[i + 1];
				}
				rssiHistory[recordIndex - 1] = rssi;
			}
		}
	}
	// 卡尔曼滤波滑动平均算法求rssi均值
	public int getAverageRssi() {
		// Holding the lock stops addRssi from shifting the window while the filter reads it.
		synchronized (this) {
			// 如果只有一个rssi就直接返回第一个rssi
			if (recordIndex < 2)
				return rssiHistory[0];
			// Clamps the field itself, not a local copy, so a recordIndex above windowSize is
			// permanently reduced here.
			if (recordIndex > windowSize)
				recordIndex = windowSize;
			double[] xk = new double[recordIndex];
			double[] xk_last = new double[recordIndex];
			double[] pk = new double[recordIndex];
			double[] pk_last = new double[recordIndex];
			double[] kk = new double[recordIndex];
			double Rk = 0.0004;
			double Qk = 0.0010;
			// The estimate starts at 0 with variance 1, and the loop begins at i = 1, so
			// rssiHistory[0] never enters the filter. With two samples the result is about 0.999 ×
			// rssiHistory[1]; for example, -60 gives -59.94, which rounds to -60.
			xk[0] = 0;
			pk[0] = 1;
			for (int i = 1; i < recordIndex; i++) {
				xk_last[i] = xk[i - 1];
				// Rk is added to the variance before each step, and Qk sits in the gain's
				// denominator. The first gain is 1.0004 / 1.0014 ≈ 0.999 and the second falls to
				// about 0.0014 / 0.0024 ≈ 0.58, so later samples move the estimate less.
				pk_last[i] = pk[i - 1] + Rk;
				kk[i] = pk_last[i] / (pk_last[i] + Qk);
				xk[i] = xk_last[i] + kk[i] * (rssiHistory[i] - xk_last[i]);
				pk[i] = (1 - kk[i]) * pk_last[i];
			}
			// Math.round on a double returns a long, hence the int cast. Samples -60 and then -70
			// at indexes 1 and 2 give about -65.8, returned as -66.
			return (int) Math.round(xk[recordIndex - 1]); // 四舍五入
		}

	}

	/**
	 * Equality rests on the MAC address alone, so sightings with a different uuid, major or rssi
	 * still compare equal. Both equals and hashCode throw NullPointerException when this object's
	 * macAddress is null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class comparison means a subclass instance never equals a plain ScannedDevice.
		if (getClass() != obj.getClass())
			return false;
		ScannedDevice other = (ScannedDevice) obj;

		return this.macAddress.equals(other.macAddress);
	}

	@Override
	public int hashCode() {
		return this.macAddress.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Calls getAverageRssi, which may clamp recordIndex, so logging an object can change that
	 * field.
	 */
	@Override
	public String toString() {
		return "minor=" + minor + "，avg:" + getAverageRssi()+",recordIndex:"+recordIndex;
	}

	/**
	 * The write order must match the read order in the Parcel constructor field for field;
	 * changing one side alone shifts every later read onto the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.windowSize);
		dest.writeParcelable(this.device, flags);
		dest.writeInt(this.lastRssi);
		dest.writeString(this.name);
		dest.writeString(this.macAddress);
		dest.writeInt(this.flag);
		dest.writeLong(this.lastSeenTime);
		dest.writeInt(this.state);
		dest.writeString(this.uuid);
		dest.writeString(this.major);
		dest.writeString(this.minor);
		dest.writeInt(this.sampleCount);
		dest.writeString(this.extraText1);
		dest.writeString(this.extraText2);
		dest.writeString(this.extraText3);
		dest.writeInt(this.flags);
		dest.writeByteArray(this.rawData);
		dest.writeLong(this.firstSeenTime);
		dest.writeInt(this.recordIndex);
		dest.writeIntArray(this.rssiHistory);
	}

	/**
	 * rssiHistory is replaced by the array read from the parcel, so its length follows the
	 * writer's array.
	 */
	public ScannedDevice(Parcel in) {
		this.windowSize = in.readInt();
		this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
		this.lastRssi = in.readInt();
		this.name = in.readString();
		this.macAddress = in.readString();
		this.flag = in.readInt();
		this.lastSeenTime = in.readLong();
		this.state = in.readInt();
		this.uuid = in.readString();
		this.major = in.readString();
		this.minor = in.readString();
		this.sampleCount = in.readInt();
		this.extraText1 = in.readString();
		this.extraText2 = in.readString();
		this.extraText3 = in.readString();
		this.flags = in.readInt();
		this.rawData = in.createByteArray();
		this.firstSeenTime = in.readLong();
		this.recordIndex = in.readInt();
		this.rssiHistory = in.createIntArray();
	}

	public static final Creator<ScannedDevice> CREATOR = new Creator<ScannedDevice>() {
		@Override
		public ScannedDevice createFromParcel(Parcel source) {
			return new ScannedDevice(source);
		}

		@Override
		public ScannedDevice[] newArray(int size) {
			return new ScannedDevice[size];
		}
	};
}
