/*
 * Opens ot_traffic.db at schema version 1 through one shared helper. On first creation it makes
 * one table of whole-device traffic counters and one of per-application traffic counters.
 */
package jp.co.alvador.octettruss.android.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TrafficDatabase extends SQLiteOpenHelper {

  private static TrafficDatabase instance;

  private TrafficDatabase(Context context) {
    super(context, "ot_traffic.db", null, 1);
  }

  public synchronized static TrafficDatabase getInstance(Context context) {
    if (instance == null) {
      // The application context is stored, so the long-lived helper does not keep the caller's own
      // Context reachable.
      instance = new TrafficDatabase(context.getApplicationContext());
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The timestamp is unique, allowing one device row per timestamp; an insert that repeats a
    // timestamp fails the constraint unless it chooses another conflict rule.
    db.execSQL("CREATE TABLE device_traffic (" +
        "  _id       INTEGER PRIMARY KEY AUTOINCREMENT," +
        "   timestamp TEXT    UNIQUE," +
        "   total_rx_bytes   INTEGER," +
        "   total_tx_bytes   INTEGER," +
        "   mobile_rx_bytes   INTEGER," +
        "   mobile_tx_bytes   INTEGER," +
        "   UNIQUE(timestamp)" +
        ")");
    // The composite UNIQUE constraint allows one row per package per timestamp.
    db.execSQL("CREATE TABLE application_traffic (" +
        "  _id          INTEGER PRIMARY KEY AUTOINCREMENT," +
        "   timestamp    TEXT," +
        "   package_name TEXT," +
        "   rx_bytes      INTEGER," +
        "   tx_bytes      INTEGER," +
        "   UNIQUE(timestamp, package_name)" +
        ")");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
