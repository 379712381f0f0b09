/*
 * Static helpers with no shared state. The two comparators order scanned devices by average RSSI,
 * Parser turns a raw scan record into a Beacon, and UuidFormatter turns a uuid into the hyphenated
 * lowercase form.
 */
package lib.beacon.core.util;

import android.bluetooth.BluetoothDevice;

import com.ht.bletooth_scan.data.ScannedDevice;
import com.ht.bletooth_scan.util.beacon.Beacon;

import java.util.Comparator;
import java.util.Locale;

/**
 * iBeacon parsing, the uuid form and the RSSI orders of scanned devices.
 */
public final class BeaconUtils {

    /** Strongest average RSSI first. */
    public static final Comparator<ScannedDevice> MAX_COMPARATOR = new Comparator<ScannedDevice>() {
        @Override
        public int compare(ScannedDevice a, ScannedDevice b) {
            // Integer.compare with the arguments swapped gives descending order without the
            // overflow a subtraction could hit; -50 sorts before -70.
            return Integer.compare(b.getAverageRssi(), a.getAverageRssi());
        }
    };

    /** Weakest average RSSI first. */
    public static final Comparator<ScannedDevice> MIN_COMPARATOR = new Comparator<ScannedDevice>() {
        @Override
        public int compare(ScannedDevice a, ScannedDevice b) {
            return Integer.compare(a.getAverageRssi(), b.getAverageRssi());
        }
    };

    public static final class Parser {
        /**
         * Finds the Apple iBeacon block (4C 00 02 15, then uuid, major, minor and measured power) in a
         * scan record; null when the record holds none or ends inside it.
         */
        public static Beacon parse(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (scanRecord == null) return null;
            // The block is 25 bytes (4 header, 16 uuid, 2 major, 2 minor, 1 power), so i stops
            // where one still fits. In a 30-byte record the last start tried is 5, and the first
            // match wins.
            for (int i = 0; i + 25 <= scanRecord.length; i++) {
                if ((scanRecord[i] & 0xff) == 0x4C && scanRecord[i + 1] == 0x00
                        && scanRecord[i + 2] == 0x02 && scanRecord[i + 3] == 0x15) {
                    StringBuilder uuid = new StringBuilder();
                    // %02x on a byte gives two lowercase digits and shows a negative byte as its
                    // unsigned value (-1 gives ff), so the uuid is 32 digits with no hyphens.
                    for (int j = i + 4; j < i + 20; j++) uuid.append(String.format("%02x", scanRecord[j]));
                    // Big-endian, masked to drop the sign: bytes 07 D1 give 2001.
                    int major = (scanRecord[i + 20] & 0xff) << 8 | (scanRecord[i + 21] & 0xff);
                    int minor = (scanRecord[i + 22] & 0xff) << 8 | (scanRecord[i + 23] & 0xff);
                    // The device name is read by no caller (and needs BLUETOOTH_CONNECT from API 31).
                    return new Beacon(uuid.toString(), null, device.getAddress(), major, minor,
                            scanRecord[i + 24], rssi, scanRecord);
                }
            }
            // Also reached for records shorter than 25 bytes, where the loop never runs.
            return null;
        }
    }

    public static final class UuidFormatter {
        /** Lowercase 8-4-4-4-12 form of a 32-digit uuid, with or without hyphens. */
        public static String format(String uuid) {
            String hex = uuid.replace("-", "").toLowerCase(Locale.US);
            // Anything that is not 32 digits once hyphens are removed comes back only lowercased,
            // with its hyphens kept: "AB-CD" gives "ab-cd".
            if (hex.length() != 32) return uuid.toLowerCase(Locale.US);
            return hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16) + "-"
                    + hex.substring(16, 20) + "-" + hex.substring(20);
        }
    }
}
