/*
 * Stores LongPair values serialized as JSON strings. Each package has its own entry keyed by its
 * name, and two reserved keys hold a total and a mobile figure. Puts and clear queue on a single
 * Editor and take effect only at applyEdits(). Every read goes through loadTraffic, which parses
 * the stored string back with LongPair.fromJson.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import pe.rendarex.stats.entity.LongPair;

public final class NetworkTrafficPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.network_traffic_prefs";

    /**
     * These keys share one namespace with the package-name keys. getAllTraffic skips them by exact
     * match.
     */
    private static final String TOTAL_KEY = "_total";
    private static final String MOBILE_KEY = "_mobile";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    private NetworkTrafficPreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    // Factory method
    public static NetworkTrafficPreferences from(final Context context) {
        return new NetworkTrafficPreferences(context);
    }

    // Reads a stored JSON value back into a LongPair, or null if the key is absent
    public final LongPair loadTraffic(final String packageName) {
        String json = prefs.getString(packageName, null);
        // null means the key is absent. A present string is passed to LongPair.fromJson without
        // any further check.
        return json != null ? LongPair.fromJson(json) : null;
    }

    public final void applyEdits() {
        editor.apply();
    }

    private NetworkTrafficPreferences clear() {
        editor.clear();
        return this;
    }

    private NetworkTrafficPreferences putTraffic(final String packageName, final LongPair value) {
        // Queued on the shared editor. It is not saved until applyEdits.
        editor.putString(packageName, value.toJson());
        return this;
    }

    private NetworkTrafficPreferences putAllTraffic(final Map<String, LongPair> map) {
        for (Map.Entry<String, LongPair> entry : map.entrySet()) {
            // Adds or overwrites only the keys in map. Entries already stored under other keys
            // stay unless clear() is queued too.
            editor.putString(entry.getKey(), entry.getValue().toJson());
        }
        return this;
    }

    private NetworkTrafficPreferences putTotal(final LongPair total) {
        editor.putString(TOTAL_KEY, total.toJson());
        return this;
    }

    private NetworkTrafficPreferences putMobile(final LongPair mobile) {
        editor.putString(MOBILE_KEY, mobile.toJson());
        return this;
    }

    private LongPair getTraffic(final String packageName) {
        return loadTraffic(packageName);
    }

    /**
     * Builds a HashMap of package name to LongPair and returns it as a raw Map. Each value is
     * parsed again through loadTraffic, not taken from the getAll snapshot.
     */
    private Map getAllTraffic() {
        Map<String, LongPair> map = new HashMap<>();
        Map all = prefs.getAll();
        for (Object key : all.keySet()) {
            // Leaves the total and mobile entries out, so the result holds only per-package
            // traffic.
            if (key.equals(TOTAL_KEY) || key.equals(MOBILE_KEY)) {
                continue;
            }
            map.put((String) key, loadTraffic((String) key));
        }
        return map;
    }

    private LongPair getTotal() {
        return loadTraffic(TOTAL_KEY);
    }

    private LongPair getMobile() {
        return loadTraffic(MOBILE_KEY);
    }

    private boolean hasTraffic(final String packageName) {
        return prefs.contains(packageName);
    }

    private boolean hasTotal() {
        return prefs.contains(TOTAL_KEY);
    }

    private boolean hasMobile() {
        return prefs.contains(MOBILE_KEY);
    }
}
