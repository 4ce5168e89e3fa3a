/*
 * Stores one set of permission strings under a single key. Writes replace the whole set.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public final class PermissionsPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.permissions_prefs";
    private static final String KEY_PERMISSIONS = "permissions";

    public SharedPreferences prefs;

    public PermissionsPreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public final Set<String> getPermissions() {
        // Returns null when no set was ever stored, and an empty set only if one was saved.
        // SharedPreferences requires that the returned set not be modified.
        return prefs.getStringSet(KEY_PERMISSIONS, null);
    }

    private void putPermissions(final Set<String> permissions) {
        // Replaces any earlier set completely, and the write is applied in the background.
        prefs.edit().putStringSet(KEY_PERMISSIONS, permissions).apply();
    }

    private void clear() {
        prefs.edit().clear().apply();
    }
}
