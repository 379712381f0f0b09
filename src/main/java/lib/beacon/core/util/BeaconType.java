/*
 * ScanConfig.scanType holds one of these, and is null until set.
 */
package lib.beacon.core.util;

/**
 * Which beacons the scanner keeps: iBeacons of the registered uuids, the app's own tbeacons, or both.
 */
public enum BeaconType {
    ALL_TYPE,
    IBECON_TYPE,
    TBECON_TYPE
}
