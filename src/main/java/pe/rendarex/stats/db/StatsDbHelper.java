package pe.rendarex.stats.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import pe.rendarex.stats.AppApeStats;

/**
 * The stats database: one table per Type, named by Type.toString. Each row holds the UTC time in
 * milliseconds and its data as JSON text.
 */
public final class StatsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "pe.rendarex.stats.db";
    private static final int DATABASE_VERSION = 1;

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_DATA = "data";

    private static StatsDbHelper instance;

    private StatsDbHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * One helper per process, bound to the application context.
     */
    public static synchronized StatsDbHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new StatsDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        for (AppApeStats.Type type : AppApeStats.Type.values()) {
            db.execSQL("CREATE TABLE " + type.toString() + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TIME + " INTEGER NOT NULL, "
                    + COLUMN_DATA + " TEXT NOT NULL)");
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Only version 1 exists, so there is nothing to upgrade.
    }
}
