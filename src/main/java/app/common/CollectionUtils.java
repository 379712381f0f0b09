/*
 * Static helpers that wrap platform and Kotlin calls so Java code can use them directly; none of
 * them keeps state between calls.
 */
package app.common;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralretor.gz.framework.data.other.bean.Latlng;

import java.util.Collection;

import app.util.Utils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * The small helpers the app shares: lazy values, collection sizes, network state, distances and bytes.
 */
public final class CollectionUtils {

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * Only a Collection reports its size. Any other Iterable, including a lazily produced one,
     * yields defaultSize without being iterated.
     */
    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the absence of an active network both count as
        // offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Distance in metres between two positions. */
    public static double distance(Latlng a, Latlng b) {
        // distanceBetween writes the metres into result[0], so a one-element array is enough.
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result[0];
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // %02x pads each byte to two lowercase digits and prints a negative byte by its unsigned
        // value, so -1 gives ff.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** The int's bytes, least significant first. */
    public static byte[] toBytes(int value) {
        // Example: 0x01020304 gives the bytes 04, 03, 02, 01.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
