// Stand-in for an outside library that no registry serves (com.sdk.core, an SDK the app starts
// at launch), written from the app's calls (com/ralretor/gz/stylea/LtbApplication.java:37-39).
package com.sdk.core;

import android.content.Context;
import android.util.Log;

/** Holds the SDK's start-up settings: the application context and the debug and log switches. */
public final class SdkSetup {
    private static volatile Context appContext;
    private static volatile boolean debug;
    private static volatile boolean logEnabled = true;

    private SdkSetup() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** Keeps the application context; later calls keep the first one. */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            log("init " + appContext.getPackageName() + (debug ? " (debug)" : ""));
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static Context getContext() {
        return appContext;
    }

    static void log(String msg) {
        if (logEnabled) {
            Log.i("SdkCore", msg);
        }
    }
}
