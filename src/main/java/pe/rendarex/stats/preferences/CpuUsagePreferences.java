/*
 * Holds a flat map of string keys to long values. putAll replaces the whole stored contents in one
 * apply, getAll returns everything, and clear empties the file.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class CpuUsagePreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.cpu_usage_prefs";

    public SharedPreferences prefs;

    private CpuUsagePreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private Map getAll() {
        // Returned as a raw Map. The values are whatever types were stored, which are Longs when
        // the map was written by putAll.
        return prefs.getAll();
    }

    // Factory method
    public static CpuUsagePreferences from(final Context context) {
        return new CpuUsagePreferences(context);
    }

    private void putAll(final Map<String, Long> map) {
        // The clear and the puts share one editor. SharedPreferences runs the clear first, so
        // after apply the file holds exactly the entries of map.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (String key : map.keySet()) {
            editor.putLong(key, map.get(key));
        }
        editor.apply();
    }

    private void clear() {
        prefs.edit().clear().apply();
    }
}
