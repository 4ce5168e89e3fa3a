/*
 * Stores per-device and per-application traffic records in two SQLite tables, reached through the
 * shared TrafficDatabase helper, and reads them back as DeviceTraffic and ApplicationTraffic
 * objects. Reads open a readable database and turn each cursor row into a model object through its
 * fromCursor method. Writes and deletes open a writable database and wrap their statements in a
 * transaction, so a whole batch either commits or rolls back. Deletes and latest-timestamp lookups
 * share private helpers that take a table name, and the public methods choose the table. The
 * single instance is created eagerly and kept in a static field.
 */
package jp.co.alvador.octettruss.android.traffic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.c.TrafficDatabase;

public class TrafficStore {
    /**
     * Created when the class loads, so getInstance never builds a new object; the store keeps no
     * state of its own.
     */
    private static TrafficStore INSTANCE = new TrafficStore();

    private TrafficStore() {
    }

    public static synchronized TrafficStore getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes rows whose timestamp lies in the half-open range [start, end); a null bound widens
     * that side to the full long range, so passing two nulls empties the table, and start 1000
     * with end 1001 removes only rows stamped exactly 1000.
     */
    private void deleteTraffic(Context context, String table, Date start, Date end) {
        long startTs = start == null ? Long.MIN_VALUE : start.getTime();
        long endTs = end == null ? Long.MAX_VALUE : end.getTime();
        String where = "timestamp >= ? AND timestamp < ?";
        String[] whereArgs = new String[]{String.valueOf(startTs), String.valueOf(endTs)};
        SQLiteDatabase db = TrafficDatabase.getInstance(context).getWritableDatabase();

        // setTransactionSuccessful runs only if delete returns without throwing, so on a
        // SQLiteException the trace is printed and endTransaction rolls the delete back instead of
        // committing it.
        db.beginTransaction();
        try {
            db.delete(table, where, whereArgs);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * デバイス全通信量を取得.
     */
    public List<DeviceTraffic> getDeviceTraffic(Context context) {
        List<DeviceTraffic> traffics = new ArrayList<DeviceTraffic>();

        SQLiteDatabase db = TrafficDatabase.getInstance(context).getReadableDatabase();
        // Reads every row with no ordering clause, so the list comes back in whatever order the
        // table yields.
        Cursor cursor = db.query("device_traffic", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            traffics.add(DeviceTraffic.fromCursor(cursor));
        }
        cursor.close();

        return traffics;
    }

    /**
     * デバイス全通信量を取得. 指定した開始時刻から終了時刻の前までのもの.
     */
    public List<DeviceTraffic> getDeviceTrafficBetween(Context context, Date start, Date end) {
        List<DeviceTraffic> traffics = new ArrayList<DeviceTraffic>();

        SQLiteDatabase db = TrafficDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = db.query("device_traffic", null, null, null, null, null, null);
        // The column index is looked up once before the loop, so the filter can compare the raw
        // millisecond value before building any model object.
        int indexTimestamp = cursor.getColumnIndex("timestamp");
        while (cursor.moveToNext()) {
            long time = cursor.getLong(indexTimestamp);
            // The range is half-open: start 1000 keeps a row stamped 1000, end 2000 drops one
            // stamped 2000.
            if (start.getTime() <= time && time < end.getTime()) {
                traffics.add(DeviceTraffic.fromCursor(cursor));
            }
        }
        cursor.close();

        // 時刻でソートする
        Collections.sort(traffics, TrafficComparator.getInstance());

        return traffics;
    }

    public void insertDeviceTraffic(Context context, List<DeviceTraffic> traffics) {
        SQLiteDatabase db = TrafficDatabase.getInstance(context).getWritableDatabase();

        // One transaction covers the whole list, so an exception on any row leaves the entire
        // batch uncommitted; an empty list commits nothing.
        db.beginTransaction();
        try {
            for (DeviceTraffic traffic : traffics) {
                db.insert("device_traffic", null, traffic.toContentValues());
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public void insertDeviceTrafficRecord(Context context, DeviceTraffic traffic) {
        // Wraps the single record in a one-element list so it reuses the batch insert and its
        // transaction.
        List<DeviceTraffic> list = new ArrayList<DeviceTraffic>();
        list.add(traffic);
        insertDeviceTraffic(context, list);
    }


    /**
     * アプリ毎通信量を取得.
     */
    public List<ApplicationTraffic> getApplicationTraffic(Context context) {
        List<ApplicationTraffic> traffics = new ArrayList<ApplicationTraffic>();

        SQLiteDatabase db = TrafficDatabase.getInstance(context).getReadableDatabase();

        Cursor cursor = db.query("application_traffic", null, null, null, null, null,
                null);
        while (cursor.moveToNext()) {
            traffics.add(ApplicationTraffic.fromCursor(cursor));
        }

        cursor.close();

        return traffics;
    }

    public void deleteDeviceTraffic(Context context, Date start, Date end) {
        deleteTraffic(context, "device_traffic", start, end);
    }


    public void insertApplicationTraffic(Context context, List<ApplicationTraffic> traffics) {
        SQLiteDatabase db = TrafficDatabase.getInstance(context).getWritableDatabase();

        db.beginTransaction();
        try {
            for (ApplicationTraffic traffic : traffics) {
                // Uses the same all-or-nothing transaction pattern as insertDeviceTraffic, against
                // the application table.
                db.insert("application_traffic", null, traffic.toContentValues());
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private Date getLatestTimestamp(Context context, String table) {
        Date latestTimestamp = null;
        // -1 means no value was read; on an empty table MAX gives NULL, the value stays -1 and the
        // method returns null instead of a Date.
        long lastTs = -1;

        SQLiteDatabase db = TrafficDatabase.getInstance(context).getReadableDatabase();
        // Asks SQLite for the aggregate maximum, so at most one row with one column comes back.
        Cursor c = db.query(table, new String[]{"MAX(timestamp)"}, null, null, null, null, null);
        if (c.moveToNext() && !c.isNull(0)) {
            lastTs = c.getLong(0);
        }
        c.close();
        if (lastTs >= 0) {
            latestTimestamp = new Date(lastTs);
        }
        return latestTimestamp;
    }

    public Date getLatestDeviceTimestamp(Context context) {
        return getLatestTimestamp(context, "device_traffic");
    }

    public void deleteApplicationTraffic(Context context, Date start, Date end) {
        deleteTraffic(context, "application_traffic", start, end);
    }

    public Date getLatestApplicationTimestamp(Context context) {
        return getLatestTimestamp(context, "application_traffic");
    }

    /**
     * Compares with explicit branches rather than subtraction, so the result is always -1, 0 or 1
     * even for timestamps far apart: 5000 against 3000 gives 1.
     */
    static int compareByTime(DeviceTraffic lhs, DeviceTraffic rhs) {
        long lhsTime = lhs.getTimestamp().getTime();
        long rhsTime = rhs.getTimestamp().getTime();
        return lhsTime > rhsTime ? 1 : (lhsTime < rhsTime ? -1 : 0);
    }
}
