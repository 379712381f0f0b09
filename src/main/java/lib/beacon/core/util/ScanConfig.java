/*
 * With no initializer, scanType reads null until MainActivity assigns it.
 */
package lib.beacon.core.util;

/**
 * The one scan-type setting: MainActivity sets it before scanning, ScanResultTask and ScannedDevice read it.
 */
public final class ScanConfig {
    public static BeaconType scanType;
}
