/*
 * The listeners write location, and LocationSource users read it through getLocation. volatile
 * makes a fix written on one thread visible to a read on another, and each write replaces the
 * whole Latlng.
 */
package com.ralretor.gz.stylea.location;

import com.amap.api.location.AMapLocationClient;
import com.ralretor.gz.framework.data.other.bean.Latlng;

import app.shake.source.LocationSource;

/**
 * The two AMap clients MainActivity starts (one fix, then every 5 s) and the last fix their
 * LocationListeners stored.
 */
public final class LocationClients implements LocationSource {

    public AMapLocationClient mLocationClientSingle;
    public AMapLocationClient mLocationClientContinue;
    /** Null until the first fix. */
    public volatile Latlng location;

    @Override
    public Latlng getLocation() {
        return location;
    }
}
