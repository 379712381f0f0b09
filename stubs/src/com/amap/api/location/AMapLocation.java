// Stand-in for the AMap location SDK (see AMapLocationClientOption).
package com.amap.api.location;

import android.location.Location;

/** A fix, or a failure with an error code (12: no location permission), as AMap reports them. */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    int errorCode = LOCATION_SUCCESS;
    String errorInfo = "success";

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
