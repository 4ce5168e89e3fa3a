/*
 * Stores one long timestamp. setLastTimestamp applies it at once, and the getter falls back to 0
 * when it is absent.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public final class UsageEventsPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.usage_events_prefs";

    private static final String KEY_LAST_TIMESTAMP = "last_timestamp";

    public SharedPreferences prefs;

    private UsageEventsPreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // Factory method
    public static UsageEventsPreferences from(final Context context) {
        return new UsageEventsPreferences(context);
    }

    private long getLastTimestamp() {
        // Returns 0 when nothing is stored. hasLastTimestamp tells that case apart from a stored
        // 0.
        return prefs.getLong(KEY_LAST_TIMESTAMP, 0L);
    }

    private void setLastTimestamp(final long timestamp) {
        // Applies at once. Unlike the editor-based preference classes, no separate apply step is
        // needed.
        prefs.edit().putLong(KEY_LAST_TIMESTAMP, timestamp).apply();
    }

    private boolean hasLastTimestamp() {
        return prefs.contains(KEY_LAST_TIMESTAMP);
    }
}
