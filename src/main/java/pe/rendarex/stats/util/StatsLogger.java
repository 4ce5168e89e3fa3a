/*
 * Writes debug messages to the Android log, always under one tag.
 */
package pe.rendarex.stats.util;

import android.util.Log;

public final class StatsLogger {

    private static final String TAG = "AppApeStats";

    private StatsLogger() {
    }

    public static void debug(final String message) {
        Log.d(TAG, message);
    }
}
