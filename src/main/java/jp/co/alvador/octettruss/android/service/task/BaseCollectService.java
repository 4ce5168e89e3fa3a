/*
 * Shared base for the collect services: it opens the StatsDatabase helper in onCreate and offers
 * queryLatestDate, which subclasses use to find where their next read starts.
 */
package jp.co.alvador.octettruss.android.service.task;

import android.database.Cursor;

import java.util.Date;

import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.service.AlarmIntentService;

public abstract class BaseCollectService extends AlarmIntentService {
    /**
     * Null until onCreate runs; IntentService calls onHandleIntent only after onCreate, so
     * subclasses can use it there.
     */
    protected StatsDatabase dbHelper;

    public BaseCollectService(String name) {
        super(name);
    }

    // Returns the newest "latest_date" in the table, or the epoch if the table is empty
    protected Date queryLatestDate(String tableName) {
        Date latest = null;
        Cursor cursor = null;
        try {
            // Sorted by latest_date descending and limited to one row, so only the newest row is
            // read; its column value is read as a long and used as milliseconds for the Date.
            cursor = this.dbHelper.getReadableDatabase().query(tableName, null, null, null, null, null, "latest_date DESC", "1");
            if (cursor.moveToNext()) {
                latest = new Date(cursor.getLong(cursor.getColumnIndex("latest_date")));
            }
            if (latest == null) {
                return new Date(0);
            }
            return latest;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.dbHelper = StatsDatabase.getInstance(getApplicationContext());
    }
}
