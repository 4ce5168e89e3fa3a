/*
 * Opens the SQLite file octettruss.db at schema version 1 through one shared helper. On first
 * creation it makes two tables: per-package CPU tick samples (app_cpu) and battery level samples
 * with a charging flag (battery). Callers get the helper only through getInstance.
 */
package jp.co.alvador.octettruss.android.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDatabase extends SQLiteOpenHelper {

  private static StatsDatabase sInstance;

  private StatsDatabase(Context context) {
    super(context, "octettruss.db", null, 1);
  }

  /**
   * Synchronized so that concurrent first calls create a single helper; the Context passed on
   * later calls is ignored.
   */
  public synchronized static StatsDatabase getInstance(Context context) {
    if (sInstance == null) {
      sInstance = new StatsDatabase(context);
    }
    return sInstance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE app_cpu(" +
        "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
        "  timestamp INTEGER NOT NULL DEFAULT 0," +
        "  packagename TEXT NOT NULL," +
        "  ticks INTEGER NOT NULL DEFAULT 0," +
        "  latest_date INTEGER NOT NULL DEFAULT 0" +
        ")");

    db.execSQL("CREATE TABLE battery(" +
        "  _id INTEGER PRIMARY KEY AUTOINCREMENT," +
        "  timestamp INTEGER NOT NULL DEFAULT 0," +
        "  value REAL NOT NULL DEFAULT 0," +
        "  charging INTEGER NOT NULL DEFAULT 0" +
        ")");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
