/*
 * Maps service ids to connection JSON objects, which are stored as strings, alongside an int
 * version entry. The constructor calls migrateIfNeeded. When the stored version is not 1, it turns
 * each stored value into a JSON object holding service_id and user_id, then records version 1.
 * getConnections parses every entry except the version one back into a JSONObject.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceConnectionPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.service_connection_prefs";

    // ── Migration ────────────────────────────────────────────────────────────────
    private static final String VERSION_KEY = "_version";
    /**
     * Version 1 means every entry other than the version key holds a JSON object string.
     */
    private static final int VERSION = 1;

    public SharedPreferences prefs;

    public ServiceConnectionPreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        migrateIfNeeded();
    }

    public final Map<String, JSONObject> getConnections() {
        Map<String, JSONObject> map = new HashMap<>();
        Map<String, ?> all = prefs.getAll();
        // Removes the version entry so it is not parsed as a connection.
        all.remove(VERSION_KEY);
        for (String serviceId : all.keySet()) {
            try {
                // An entry that does not parse is logged and left out of the result. The other
                // entries are still returned.
                map.put(serviceId, new JSONObject(all.get(serviceId).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    private void putConnection(final String serviceId, final JSONObject connection) {
        prefs.edit().putString(serviceId, connection.toString()).apply();
    }

    private boolean hasKey(final String serviceId) {
        return prefs.contains(serviceId);
    }

    private void clear() {
        prefs.edit().clear().apply();
    }

    // ── Migration ────────────────────────────────────────────────────────────────
    private synchronized void migrateIfNeeded() {
        // 0 means no version is stored yet, which is the case before the first migration.
        int version = prefs.getInt(VERSION_KEY, 0);
        if (version == VERSION) {
            return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        Map<String, String> all = (Map) prefs.getAll();
        for (String serviceId : all.keySet()) {
            // Treats every stored value as a String and uses it as the user id of that service.
            String userId = all.get(serviceId);
            JSONObject json = new JSONObject();
            try {
                json.put("service_id", serviceId);
                json.put("user_id", userId);
                editor.putString(serviceId, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        editor.apply();
        // The version goes in a second apply, after the rewritten entries have been queued.
        prefs.edit().putInt(VERSION_KEY, VERSION).apply();
    }

    /**
     * Does the same value-to-JSON rewrite as migrateIfNeeded, but without checking or recording
     * the version.
     */
    private void rewriteEntries() {
        SharedPreferences.Editor editor = prefs.edit();
        Map<String, String> all = (Map) prefs.getAll();

        for (String serviceId : all.keySet()) {
            String userId = all.get(serviceId);
            JSONObject json = new JSONObject();
            try {
                json.put("service_id", serviceId);
                json.put("user_id", userId);
                editor.putString(serviceId, json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        editor.apply();
    }
}
