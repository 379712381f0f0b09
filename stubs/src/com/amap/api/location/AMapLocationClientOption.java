// Stand-in for the AMap location SDK (com.amap.api:location). The served 6.5.1 jar, under Robolectric,
// gives no fix in the Hight_Accuracy mode MainActivity asks for (it waits on AMap's network servers),
// and its constructor needs privacy calls and throws a checked Exception. This stand-in reads the
// platform's LocationManager instead; written from the app's calls (MainActivity.java:143-202,
// listener/LocationListener). Fixes stay in the platform's WGS-84 (AMap reports GCJ-02).
package com.amap.api.location;

/** The options MainActivity sets; mode picks the platform providers, once stops after the first fix. */
public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    /**
     * purpose, onceLocationLatest and locationCacheEnable are only stored, because the client here
     * never reads them, whereas AMap acts on each of them.
     */
    AMapLocationPurpose purpose;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean locationCacheEnable = true;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        this.purpose = purpose;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        this.onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
