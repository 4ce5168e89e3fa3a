package pe.rendarex.stats.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Access to the legacy database files the preferences migrate from.
 */
public final class DatabaseFiles {

    private DatabaseFiles() {
    }

    /**
     * Opens the named database for reading and writing, or returns null when no such file exists,
     * so no empty file is created.
     */
    public static SQLiteDatabase openDatabase(final Context context, final String name) {
        File file = context.getDatabasePath(name);
        if (!file.exists()) {
            return null;
        }
        return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    public static boolean deleteDatabase(final Context context, final String name) {
        return context.deleteDatabase(name);
    }
}
