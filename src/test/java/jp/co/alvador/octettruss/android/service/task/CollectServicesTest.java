/*
 * Tests the three collect services under Robolectric. The traffic and CPU tests write rows into
 * the stats library through its content provider, as JSON strings per Type. The battery test sends
 * a sticky battery broadcast instead. Each test calls a service's onHandleIntent directly, then
 * checks the rows it wrote to TrafficStore or StatsDatabase and the alarm it set for its next run.
 * The traffic service also starts NotificationService. Every database is emptied before and after
 * each test, so runs within one test build on each other but tests do not.
 */
package jp.co.alvador.octettruss.android.service.task;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BatteryManager;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.service.NotificationService;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.AppApeStats.Type;
import pe.rendarex.stats.db.StatsDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The collect services, each started as Android starts an IntentService and run on rows that
 * enter the stats library through StatsProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectServicesTest {
    private static final long MINUTE = 60000L;
    private static final long HOUR = 3600000L;

    private Application app;
    /** A whole UTC hour two days ago, so every row lies in the past. */
    private long base;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        // The stats library is activated with a default config before any test inserts through its
        // provider.
        AppApeStats.activate(app, new AppApeStats.ActivationConfig.Builder().build());
        // Integer division drops the part past the hour of epoch time, which is a UTC hour
        // boundary; for example, 10:37 UTC now gives 10:00 UTC two days earlier.
        base = (System.currentTimeMillis() / HOUR - 48) * HOUR;
    }

    /** The databases are process-wide singletons, so no rows may pass between tests. */
    @Before
    @After
    public void clearDatabases() {
        // It fetches the application itself rather than using the field, because JUnit fixes no
        // order among @Before methods and setUp may not have run yet.
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase stats = StatsDbHelper.getInstance(context).getWritableDatabase();
        // Every stats table, one per Type and named by its toString, is emptied.
        for (Type type : Type.values()) {
            stats.delete(type.toString(), null, null);
        }
        StatsDatabase.getInstance(context).getWritableDatabase().delete("app_cpu", null, null);
        StatsDatabase.getInstance(context).getWritableDatabase().delete("battery", null, null);
        TrafficStore.getInstance().deleteDeviceTraffic(context, null, null);
        TrafficStore.getInstance().deleteApplicationTraffic(context, null, null);
    }

    private void insertStats(Type type, long time, String data) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("data", data);
        // A null URI would mean the provider did not accept the row, which the test treats as a
        // failure at once.
        assertNotNull(app.getContentResolver().insert(
                Uri.parse("content://jp.co.alvador.octettruss.android.stats/" + type), values));
    }

    /**
     * Finds the first scheduled alarm whose PendingIntent targets the service's class. It checks
     * that the alarm fires one interval from now, within a minute of tolerance for time spent in
     * the test. It fails if no alarm targets the service.
     */
    private void assertNextRun(Class<?> service, long interval) {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (service.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                assertEquals(System.currentTimeMillis() + interval, alarm.triggerAtTime, MINUTE);
                return;
            }
        }
        throw new AssertionError("no alarm for " + service.getName());
    }

    private void runCpuCollect() {
        Robolectric.buildService(AppCPUCollectService.class).create().get().onHandleIntent(null);
    }

    /** app_cpu rows as "package hour ticks latestMinute", hours and minutes counted from base. */
    private String appCpuRows() {
        StringBuilder rows = new StringBuilder();
        // Ordering by timestamp and then package makes the joined string deterministic.
        Cursor c = StatsDatabase.getInstance(app).getReadableDatabase().query("app_cpu", null, null, null,
                null, null, "timestamp, packagename");
        while (c.moveToNext()) {
            // For example, a row for package a at base + 1 h with 2 ticks and latest date base +
            // 60 min prints as "a 1 2 60;".
            rows.append(c.getString(c.getColumnIndex("packagename"))).append(' ')
                    .append((c.getLong(c.getColumnIndex("timestamp")) - base) / HOUR).append(' ')
                    .append(c.getLong(c.getColumnIndex("ticks"))).append(' ')
                    .append((c.getLong(c.getColumnIndex("latest_date")) - base) / MINUTE).append(';');
        }
        c.close();
        return rows.toString();
    }

    @Test
    public void trafficRowsReachTrafficStoreThenNotificationServiceStarts() {
        // Judging by the assertions below, the first two numbers sum to the total, 1000 + 500 =
        // 1500, and the last two to the mobile bytes, 300 + 200 = 500.
        insertStats(Type.DEVICE_NETWORK_USAGES, base, "[1000,500,300,200]");
        // Each entry is package, received bytes and sent bytes: com.example.a has 70 received and
        // 100 in all.
        insertStats(Type.APPLICATION_NETWORK_USAGES, base, "[[\"com.example.a\",70,30],[\"com.example.b\",5,0]]");

        TrafficCollectService service = Robolectric.buildService(TrafficCollectService.class).create().get();
        service.onHandleIntent(null);

        List<DeviceTraffic> devices = TrafficStore.getInstance().getDeviceTraffic(app);
        assertEquals(1, devices.size());
        assertEquals(base, devices.get(0).getTimestamp().getTime());
        assertEquals(1500, devices.get(0).getTotalBytes());
        assertEquals(500, devices.get(0).getMobileBytes());
        List<ApplicationTraffic> apps = TrafficStore.getInstance().getApplicationTraffic(app);
        assertEquals(2, apps.size());
        assertEquals("com.example.a", apps.get(0).getPackageName());
        assertEquals(70, apps.get(0).getRxBytes());
        assertEquals(100, apps.get(0).getTotalBytes());
        assertNextRun(TrafficCollectService.class, HOUR);
        // getNextStartedService returns the first service started, which must be
        // NotificationService, after the rows were stored.
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The next run reads only rows after the newest stored one: a late row for an older time
        // stays out.
        insertStats(Type.DEVICE_NETWORK_USAGES, base - HOUR, "[1,1,1,1]");
        insertStats(Type.DEVICE_NETWORK_USAGES, base + HOUR, "[2,2,2,2]");
        insertStats(Type.APPLICATION_NETWORK_USAGES, base - HOUR, "[[\"com.example.c\",1,1]]");
        insertStats(Type.APPLICATION_NETWORK_USAGES, base + HOUR, "[[\"com.example.d\",2,2]]");
        service.onHandleIntent(null);
        // Only the device row at base + HOUR is added; the late one at base − HOUR is skipped.
        assertEquals(2, TrafficStore.getInstance().getDeviceTraffic(app).size());
        assertEquals(base + HOUR, TrafficStore.getInstance().getLatestDeviceTimestamp(app).getTime());
        // The two first-run app rows plus com.example.d make 3; com.example.c at base − HOUR is
        // skipped.
        assertEquals(3, TrafficStore.getInstance().getApplicationTraffic(app).size());
        assertEquals(base + HOUR, TrafficStore.getInstance().getLatestApplicationTimestamp(app).getTime());
    }

    @Test
    public void cpuUsagesBecomeAppCpuRowsPerPackageAndHour() {
        // Both records fall in hour 0: a sums 5 + 3 = 8 with latest minute 40, and b has 1 with
        // latest minute 20.
        insertStats(Type.CPU_USAGES, base + 20 * MINUTE, "[[\"a\",5],[\"b\",1]]");
        insertStats(Type.CPU_USAGES, base + 40 * MINUTE, "[[\"a\",3]]");
        // A record on the hour opens the next hour; an hour without records gets no row.
        insertStats(Type.CPU_USAGES, base + 60 * MINUTE, "[[\"a\",2]]");
        // Minute 185 lies in hour 3 (minutes 180 to 239), so hour 2 gets no row; the latest minute
        // kept is 185.
        insertStats(Type.CPU_USAGES, base + 185 * MINUTE, "[[\"a\",4],[\"b\",6]]");

        runCpuCollect();

        // The rows are ordered by hour, then package: hour 0 holds a and b, hour 1 holds a's
        // record at minute 60, and hour 3 holds both packages.
        assertEquals("a 0 8 40;b 0 1 20;a 1 2 60;a 3 4 185;b 3 6 185;", appCpuRows());
        assertNextRun(AppCPUCollectService.class, HOUR);
    }

    @Test
    public void laterRunMergesIntoTheStoredHour() {
        // Tick counts may pass the int range.
        insertStats(Type.CPU_USAGES, base + 10 * MINUTE, "[[\"a\",3000000000]]");
        runCpuCollect();
        // Minute 50 is still in hour 0, so a's ticks become 3000000000 + 4 and its latest minute
        // becomes 50; b gets a new row in that hour.
        insertStats(Type.CPU_USAGES, base + 50 * MINUTE, "[[\"a\",4],[\"b\",1]]");
        insertStats(Type.CPU_USAGES, base + 70 * MINUTE, "[[\"a\",2]]");
        runCpuCollect();

        // The first run's row is read only once; the second adds to it and moves its latest date.
        assertEquals("a 0 3000000004 50;b 0 1 50;a 1 2 70;", appCpuRows());
    }

    @Test
    public void stickyBatteryBroadcastBecomesBatteryRow() {
        // A sticky broadcast stays available after it is sent, so the service can read the battery
        // state when it runs later.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));

        Robolectric.buildService(BatteryCollectService.class).create().get().onHandleIntent(null);

        Cursor c = StatsDatabase.getInstance(app).getReadableDatabase().query("battery", null, null, null,
                null, null, null);
        assertEquals(1, c.getCount());
        assertTrue(c.moveToNext());
        // Level 45 over scale 100 is stored as the fraction 0.45.
        assertEquals(0.45f, c.getFloat(c.getColumnIndex("value")), 0.0001f);
        assertEquals(1, c.getInt(c.getColumnIndex("charging")));
        assertEquals(System.currentTimeMillis(), c.getLong(c.getColumnIndex("timestamp")), MINUTE);
        c.close();
        // The battery service schedules itself every 15 minutes; the other collect services
        // schedule hourly runs.
        assertNextRun(BatteryCollectService.class, 15 * MINUTE);
    }
}
