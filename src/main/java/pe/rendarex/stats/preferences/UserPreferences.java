/*
 * Stores the user's sex as an int code and the user's birth year. The constructor copies the first
 * row of an SQLite user database into prefs, if that database can be opened, and then deletes it.
 * setSex stores UserSex.getCode() and getSex reads the code back through UserSex.valueOf(int), so
 * those two conversions must round-trip.
 */
package pe.rendarex.stats.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.util.DatabaseFiles;

public final class UserPreferences {

    private static final String PREFS_NAME = "pe.rendarex.stats.user_prefs";
    private static final String KEY_SEX = "sex";
    private static final String KEY_BIRTH_YEAR = "birth_year";

    public SharedPreferences prefs;

    public UserPreferences(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        migrateFromDatabase(context);
    }

    // Copy values from the legacy SQLite user.db, if present, then delete it
    private synchronized void migrateFromDatabase(final Context context) {
        SQLiteDatabase db = DatabaseFiles.openDatabase(context, "pe.rendarex.stats.user.db");
        if (db != null) {
            Cursor cursor = db.query(
                    "user",
                    new String[] {"sex", "birth_year"},
                    null, null, null, null, null
            );
            // Both columns are copied as raw ints, so the copied sex code is later decoded by
            // UserSex.valueOf in the same way as codes written by setSex.
            if (cursor.getCount() > 0 && cursor.moveToNext()) {
                prefs.edit()
                        .putInt(KEY_SEX, cursor.getInt(0))
                        .putInt(KEY_BIRTH_YEAR, cursor.getInt(1))
                        .apply();
            }
            cursor.close();
            db.close();
            // Removed after closing, so later constructions skip the copy.
            DatabaseFiles.deleteDatabase(context, "pe.rendarex.stats.user.db");
        }
    }

    /**
     * Returns null when no sex is stored, instead of decoding the default 0.
     */
    private AppApeStats.UserSex getSex() {
        // getSex returns the UserSex value (not the raw int)
        return prefs.contains(KEY_SEX) ? AppApeStats.UserSex.valueOf(prefs.getInt(KEY_SEX, 0)) : null;
    }

    private void setBirthYear(final int birthYear) {
        prefs.edit().putInt(KEY_BIRTH_YEAR, birthYear).apply();
    }

    /**
     * Does the same first-row copy as the migration, but leaves db open and undeleted.
     */
    private void loadUser(final SQLiteDatabase db) {
        Cursor cursor = db.query(
                "user", new String[] {"sex", "birth_year"},
                null, null, null, null, null
        );
        if (cursor.getCount() > 0 && cursor.moveToNext()) {
            prefs.edit()
                    .putInt(KEY_SEX, cursor.getInt(0))
                    .putInt(KEY_BIRTH_YEAR, cursor.getInt(1))
                    .apply();
        }
        cursor.close();
    }

    private void setSex(final AppApeStats.UserSex sex) {
        prefs.edit().putInt(KEY_SEX, sex.getCode()).apply();
    }

    private int getBirthYear() {
        // Returns 0 when no birth year is stored. hasBirthYear tells that case apart from a stored
        // 0.
        return prefs.getInt(KEY_BIRTH_YEAR, 0);
    }

    private boolean hasSex() {
        return prefs.contains(KEY_SEX);
    }

    private boolean hasBirthYear() {
        return prefs.contains(KEY_BIRTH_YEAR);
    }

    private void clear() {
        prefs.edit().clear().apply();
    }
}
