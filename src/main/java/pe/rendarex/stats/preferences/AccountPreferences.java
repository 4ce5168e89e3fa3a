/*
 * Keeps an account's device id, password and temporary flag in a private SharedPreferences file.
 * Construction opens that file and then copies the first row of an SQLite account database into
 * it, if that database can be opened, before deleting the database. Later constructions find no
 * database and skip the copy. Every write goes through apply(), which updates the in-memory values
 * at once and saves them to disk in the background.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import pe.rendarex.stats.util.DatabaseFiles;

public final class AccountPreferences {

    private static final String ACCOUNT_PREFS_NAME = "pe.rendarex.stats.account_prefs";

    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_IS_TEMPORARY = "is_temporary";

    /**
     * Public, so callers can read and edit the same SharedPreferences instance directly.
     */
    public SharedPreferences prefs;

    public AccountPreferences(final Context context) {
        prefs = context.getSharedPreferences(ACCOUNT_PREFS_NAME, Context.MODE_PRIVATE);
        // Must come after prefs is assigned, because the migration writes into prefs.
        migrateFromDatabase(context);
    }

    // Copy values from the legacy SQLite account.db, if present, then delete it
    private synchronized void migrateFromDatabase(final Context context) {
        SQLiteDatabase db = DatabaseFiles.openDatabase(context, "pe.rendarex.stats.account.db");
        if (db != null) {
            Cursor cursor = db.query(
                    "account",
                    new String[] {"device_id", "password", "is_temporary"},
                    null, null, null, null, null
            );
            // Only the first row is copied. An empty table writes nothing, but the database file
            // is still deleted below. is_temporary becomes true only when the stored integer is
            // exactly 1, so 0 or 2 both give false.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                prefs.edit()
                        .putString(KEY_DEVICE_ID, cursor.getString(0))
                        .putString(KEY_PASSWORD, cursor.getString(1))
                        .putBoolean(KEY_IS_TEMPORARY, cursor.getInt(2) == 1)
                        .apply();
            }
            cursor.close();
            db.close();
            // Deletion happens after the cursor and database are closed, so the next constructor
            // call sees no database and does no copy.
            DatabaseFiles.deleteDatabase(context, "pe.rendarex.stats.account.db");
        }
    }

    public final void clearAll() {
        // Removes all three account keys. Afterwards the getters return null or false, and the
        // has* checks return false.
        prefs.edit().clear().apply();
    }

    /**
     * Performs the same first-row copy as the migration, but leaves the database open and does not
     * delete it. The caller owns and closes db.
     */
    private void loadAccount(final SQLiteDatabase db) {
        Cursor cursor = db.query(
                "account", new String[] {"device_id", "password", "is_temporary"},
                null, null, null, null, null
        );
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            prefs.edit()
                    .putString(KEY_DEVICE_ID, cursor.getString(0))
                    .putString(KEY_PASSWORD, cursor.getString(1))
                    .putBoolean(KEY_IS_TEMPORARY, cursor.getInt(2) == 1)
                    .apply();
        }
        cursor.close();
    }

    private void setDeviceId(final String deviceId) {
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    private void setTemporary(final boolean temporary) {
        prefs.edit().putBoolean(KEY_IS_TEMPORARY, temporary).apply();
    }

    private String getDeviceId() {
        // null means no device id has been stored. hasDeviceId gives the same answer without
        // reading the value.
        return prefs.getString(KEY_DEVICE_ID, null);
    }

    private void setPassword(final String password) {
        prefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    private String getPassword() {
        return prefs.getString(KEY_PASSWORD, null);
    }

    private boolean isTemporary() {
        // Returns false both when the flag is stored as false and when it was never stored.
        // hasTemporaryFlag tells these two cases apart.
        return prefs.getBoolean(KEY_IS_TEMPORARY, false);
    }

    private boolean hasDeviceId() {
        return prefs.contains(KEY_DEVICE_ID);
    }

    private boolean hasPassword() {
        return prefs.contains(KEY_PASSWORD);
    }

    private boolean hasTemporaryFlag() {
        return prefs.contains(KEY_IS_TEMPORARY);
    }
}
