/*
 * A static HashSet: membership is by exact string, so case and hyphens must match.
 */
package lib.beacon.core.util;

import java.util.Collection;
import java.util.HashSet;

/**
 * The iBeacon uuids kept under IBECON_TYPE and ALL_TYPE, in the form Beacon.uuid has.
 */
public final class UuidRegistry {
    public static Collection<String> uuids = new HashSet<>();
}
