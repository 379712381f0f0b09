/*
 * Used around database tests. close shuts BusDatabase.instance and sets it to null, so the next
 * getInstance opens the file again. reset closes first and then deletes the file, so no open
 * instance still refers to the deleted database.
 */
package com.ralretor.gz.framework.data.db;

import org.robolectric.RuntimeEnvironment;

/** BusDatabase.instance outlives a test: tests close it, and start from an empty file where they need one. */
public final class TestDatabases {

    public static void reset() {
        close();
        RuntimeEnvironment.getApplication().deleteDatabase("ht_listen2bus.db");
    }

    public static void close() {
        if (BusDatabase.instance != null) {
            BusDatabase.instance.close();
            BusDatabase.instance = null;
        }
    }
}
