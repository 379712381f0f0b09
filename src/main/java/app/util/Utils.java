/*
 * Static holder: getApp returns whatever init last stored, and null before init has run.
 */
package app.util;

import android.app.Application;

/**
 * Holds the application for code that has no context at hand.
 */
public final class Utils {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
