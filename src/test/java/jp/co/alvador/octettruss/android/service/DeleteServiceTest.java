/*
 * Seeds the traffic and stats tables with rows at three times around a 30-day data cycle and runs
 * DeleteService once on the test thread. It then checks which rows survive, and that the service
 * schedules itself again a day later. Traffic rows are kept from the previous period's start
 * onward, while app_cpu and battery keep only the row from 25 hours ago. clearDatabases empties
 * all four tables before and after each test.
 */
package jp.co.alvador.octettruss.android.service;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.c.TrafficDatabase;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeleteServiceTest {
    /**
     * One hour in milliseconds, used to place rows around the period start.
     */
    private static final long HOUR = 3600000L;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dry run keeps GoogleAnalytics from sending hits while the service runs.
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    /** The databases are process-wide singletons, so no rows may pass between tests. */
    @Before
    @After
    public void clearDatabases() {
        Context context = RuntimeEnvironment.getApplication();
        StatsDatabase.getInstance(context).getWritableDatabase().delete("app_cpu", null, null);
        StatsDatabase.getInstance(context).getWritableDatabase().delete("battery", null, null);
        TrafficStore.getInstance().deleteDeviceTraffic(context, null, null);
        TrafficStore.getInstance().deleteApplicationTraffic(context, null, null);
    }

    /**
     * Writes one row at the given time to each of the four tables. Traffic rows go through
     * TrafficStore; the app_cpu row holds only time and package name, and the battery row only the
     * time.
     */
    private void insertRows(long time) {
        TrafficStore.getInstance().insertDeviceTrafficRecord(app, new DeviceTraffic(new Date(time), 1, 1, 1, 1));
        TrafficStore.getInstance().insertApplicationTraffic(app,
                java.util.Collections.singletonList(new ApplicationTraffic(new Date(time), "com.example.a", 1, 1)));
        SQLiteDatabase db = StatsDatabase.getInstance(app).getWritableDatabase();
        ContentValues cpu = new ContentValues();
        cpu.put("timestamp", time);
        cpu.put("packagename", "com.example.a");
        db.insert("app_cpu", null, cpu);
        ContentValues battery = new ContentValues();
        battery.put("timestamp", time);
        db.insert("battery", null, battery);
    }

    /** The table's timestamps in time order, joined by commas. */
    private static String timestamps(SQLiteOpenHelper database, String table) {
        // Ordering by timestamp in the query makes the result independent of insertion order.
        Cursor c = database.getReadableDatabase().query(table, new String[]{"timestamp"},
                null, null, null, null, "timestamp");
        StringBuilder text = new StringBuilder();
        while (c.moveToNext()) {
            // A comma goes before every value but the first, so two rows give "a,b".
            text.append(text.length() == 0 ? "" : ",").append(c.getLong(0));
        }
        c.close();
        return text.toString();
    }

    @Test
    public void keepsTrafficOfTwoPeriodsAndOtherRowsOfTheLastDay() {
        // Read before the service runs, so the reschedule time can be compared against it.
        long now = System.currentTimeMillis();
        // A 30-day cycle whose previous period began 40 days ago.
        Date previousStart = DateUtils.addDays(DateUtils.today(), -40);
        AppPreferences.setDataPeriodType(app, CycleType.DAYS_30);
        AppPreferences.setDataPeriodValue(app, previousStart.getTime());
        // One hour before the previous period began, so it lies outside both kept periods.
        long old = previousStart.getTime() - HOUR;
        // Five days into the previous period, about 35 days ago.
        long previousPeriod = previousStart.getTime() + 5 * 24 * HOUR;
        // Newer than 26 hours before the start of today.
        long recent = now - 25 * HOUR;
        insertRows(old);
        insertRows(previousPeriod);
        insertRows(recent);

        // Calling onHandleIntent directly with a null intent runs the deletion on the test thread,
        // so its effects are visible on return.
        Robolectric.buildService(DeleteService.class).create().get().onHandleIntent(null);

        TrafficDatabase traffic = TrafficDatabase.getInstance(app);
        // The old row is gone from both traffic tables, while the rows from the previous period
        // and from 25 hours ago remain.
        assertEquals(previousPeriod + "," + recent, timestamps(traffic, "device_traffic"));
        assertEquals(previousPeriod + "," + recent, timestamps(traffic, "application_traffic"));
        // The stats tables keep only the recent row; the one from 35 days ago is deleted as well.
        assertEquals(String.valueOf(recent), timestamps(StatsDatabase.getInstance(app), "app_cpu"));
        assertEquals(String.valueOf(recent), timestamps(StatsDatabase.getInstance(app), "battery"));

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm is the one the service set for itself.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(DeleteService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The one-minute tolerance covers the time between reading now and the service setting its
        // alarm.
        assertEquals(now + AlarmManager.INTERVAL_DAY, alarm.triggerAtTime, 60000L);
    }
}
