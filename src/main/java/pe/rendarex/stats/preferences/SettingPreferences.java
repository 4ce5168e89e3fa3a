/*
 * Keeps the activation time, debug flag, access token and a set of enabled type names. The
 * constructor copies values from two SQLite databases, one for settings and one for SDK info, into
 * prefs. It deletes each database after the copy, so each copy happens once. Type names are stored
 * in uppercase, both by the migration and by setEnabledTypes through toUpperString, so
 * getEnabledTypes can pass them straight to Type.valueOf. The nullable setters remove their key
 * when given null, and the matching getters return null for an absent key.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.util.DatabaseFiles;

public final class SettingPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.setting_prefs";

    private static final String KEY_ACTIVATED_AT = "activated_at";
    private static final String KEY_DEBUG_MODE = "is_debug_mode";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_ENABLED_TYPES = "enabled_types";

    public SharedPreferences prefs;

    public SettingPreferences(final Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Runs after prefs is assigned, because both migrations write into it.
        migrateFromDatabase(context);
    }

    // Copy values from the legacy SQLite files, if present, then delete them
    private synchronized void migrateFromDatabase(final Context context) {
        // Migrate setting.db
        SQLiteDatabase settingDb = DatabaseFiles.openDatabase(context, "pe.rendarex.stats.setting.db");
        // The two databases are handled separately, so a missing settings database does not stop
        // the SDK-info copy below.
        if (settingDb != null) {
            Cursor cursor = settingDb.query(
                    "setting",
                    new String[] {"is_debug_mode", "access_token"},
                    null, null, null, null, null
            );
            // Copies the first row only. Debug mode is true only for the integer 1.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(KEY_DEBUG_MODE, cursor.getInt(0) == 1);
                String token = cursor.getString(1);
                // A null token leaves any token already in prefs unchanged, instead of writing
                // null.
                if (token != null) {
                    editor.putString(KEY_ACCESS_TOKEN, token);
                }
                editor.apply();
            }
            cursor.close();
            settingDb.close();
            // Deleted even when the table was empty, so this copy never runs again.
            DatabaseFiles.deleteDatabase(context, "pe.rendarex.stats.setting.db");
        }

        // Migrate sdk_info.db
        SQLiteDatabase sdkDb = DatabaseFiles.openDatabase(context, "pe.rendarex.stats.sdk_info.db");
        if (sdkDb != null) {
            // activated_at
            Cursor sdkCursor = sdkDb.query(
                    "sdk_info",
                    new String[] {"activated_at"},
                    null, null, null, null, null
            );
            // The isNull check stops a NULL column from being read as 0 and stored as an epoch
            // activation time.
            if (sdkCursor.getCount() > 0 && sdkCursor.moveToNext() && !sdkCursor.isNull(0)) {
                long activatedAt = sdkCursor.getLong(0);
                prefs.edit().putLong(KEY_ACTIVATED_AT, activatedAt).apply();
            }
            sdkCursor.close();

            // enabled_type
            Cursor typeCursor = sdkDb.query(
                    "enabled_type",
                    new String[] {"type"},
                    null, null, null, null, null
            );
            Set<String> types = new HashSet<>();
            // Reads every row. Duplicates collapse in the set. An empty table still stores an
            // empty set, so getEnabledTypes then returns an empty list, not null.
            while (typeCursor.moveToNext()) {
                // Store in uppercase so Type.valueOf(type) unwraps directly on load
                types.add(typeCursor.getString(0).toUpperCase(Locale.ENGLISH));
            }
            prefs.edit().putStringSet(KEY_ENABLED_TYPES, types).apply();
            typeCursor.close();

            sdkDb.close();
            DatabaseFiles.deleteDatabase(context, "pe.rendarex.stats.sdk_info.db");
        }
    }

    public final Date getActivatedAt() {
        // The contains check is needed because the default 0 would otherwise turn into an epoch
        // Date.
        if (prefs.contains(KEY_ACTIVATED_AT)) {
            return new Date(prefs.getLong(KEY_ACTIVATED_AT, 0));
        }
        return null;
    }

    /**
     * Does the same copy as the settings part of the migration, but the caller keeps ownership of
     * db and it is not deleted.
     */
    private void loadSettings(final SQLiteDatabase db) {
        Cursor cursor = db.query(
                "setting", new String[] {"is_debug_mode", "access_token"},
                null, null, null, null, null
        );
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(KEY_DEBUG_MODE, cursor.getInt(0) == 1);
            String token = cursor.getString(1);
            if (token != null) {
                editor.putString(KEY_ACCESS_TOKEN, token);
            }
            editor.apply();
        }
        cursor.close();
    }

    private void setAccessToken(final String accessToken) {
        SharedPreferences.Editor editor = prefs.edit();
        // null deletes the key, so getAccessToken and hasAccessToken report it as absent.
        if (accessToken == null) {
            editor.remove(KEY_ACCESS_TOKEN);
        } else {
            editor.putString(KEY_ACCESS_TOKEN, accessToken);
        }
        editor.apply();
    }

    public void setActivatedAt(final Date activatedAt) {
        SharedPreferences.Editor editor = prefs.edit();
        if (activatedAt == null) {
            editor.remove(KEY_ACTIVATED_AT);
        } else {
            editor.putLong(KEY_ACTIVATED_AT, activatedAt.getTime());
        }
        editor.apply();
    }

    /**
     * null removes the key, so getEnabledTypes returns null. An empty list stores an empty set and
     * gives back an empty list.
     */
    public void setEnabledTypes(final List<AppApeStats.Type> types) {
        if (types == null) {
            prefs.edit().remove(KEY_ENABLED_TYPES).apply();
        } else {
            Set<String> typeNames = new HashSet<>();
            for (AppApeStats.Type t : types) {
                // This uppercase form is what getEnabledTypes later passes to Type.valueOf, so the
                // two have to agree.
                typeNames.add(t.toUpperString());
            }
            prefs.edit().putStringSet(KEY_ENABLED_TYPES, typeNames).apply();
        }
    }

    public void setDebugMode(final boolean debugMode) {
        prefs.edit().putBoolean(KEY_DEBUG_MODE, debugMode).apply();
    }

    /**
     * Does the same activation-time copy as the migration. A NULL column writes nothing, and db is
     * not closed here.
     */
    private void loadActivatedAt(final SQLiteDatabase db) {
        Cursor cursor = db.query(
                "sdk_info", new String[] {"activated_at"},
                null, null, null, null, null
        );
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            if (!cursor.isNull(0)) {
                long activatedAt = cursor.getLong(0);
                prefs.edit().putLong(KEY_ACTIVATED_AT, activatedAt).apply();
            }
        }
        cursor.close();
    }


    public final boolean hasActivatedAt() {
        return prefs.contains(KEY_ACTIVATED_AT);
    }
    /**
     * Order follows the iteration order of the stored set, not the order the types were saved in.
     */
    public List<AppApeStats.Type> getEnabledTypes() {
        Set<String> typeNames = prefs.getStringSet(KEY_ENABLED_TYPES, null);
        if (typeNames == null) {
            return null;
        }
        List<AppApeStats.Type> types = new ArrayList<>();
        for (String name : typeNames) {
            // Type.valueOf(type) works directly on uppercase names
            types.add(AppApeStats.Type.valueOf(name));
        }
        return types;
    }

    /**
     * Does the same copy as the enabled_type part of the migration, including writing an empty set
     * for an empty table.
     */
    private void loadEnabledTypes(final SQLiteDatabase db) {
        Cursor cursor = db.query(
                "enabled_type", new String[] {"type"},
                null, null, null, null, null
        );
        Set<String> types = new HashSet<>();
        while (cursor.moveToNext()) {
            types.add(cursor.getString(0).toUpperCase(Locale.ENGLISH));
        }
        prefs.edit().putStringSet(KEY_ENABLED_TYPES, types).apply();
        cursor.close();
    }

    private boolean isDebugMode() {
        // Returns false when the flag was never stored. hasDebugMode tells that case apart from a
        // stored false.
        return prefs.getBoolean(KEY_DEBUG_MODE, false);
    }

    private String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, null);
    }

    private boolean hasDebugMode() {
        return prefs.contains(KEY_DEBUG_MODE);
    }

    private boolean hasAccessToken() {
        return prefs.contains(KEY_ACCESS_TOKEN);
    }

    private boolean hasEnabledTypes() {
        return prefs.contains(KEY_ENABLED_TYPES);
    }

    private void clear() {
        prefs.edit().clear().apply();
    }
}
