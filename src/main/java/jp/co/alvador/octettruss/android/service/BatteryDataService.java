/*
 * Bound service that reads battery-level and per-app CPU records from the shared StatsDatabase and
 * exposes them as RxJava streams. Battery rows from the last 24 hours, oldest first, become
 * discharge slopes that are blended into one rate and then into an hour estimate, with the last
 * non-zero slope kept in shared preferences. CPU records over a date range are summed per package,
 * matched to installed apps and sorted by total. The database is set in onCreate and closed in
 * onDestroy, so queries need the service created.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.util.Pair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.a.ExcludedPackages;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.b.AppCpuRecord;
import jp.co.alvador.octettruss.android.b.BatteryRecord;
import jp.co.alvador.octettruss.android.b.BatteryLevelRecord;
import jp.co.alvador.octettruss.android.b.TimeSpan;

public class BatteryDataService extends AppInfoService {

    volatile StatsDatabase database;

    private IBinder binder = new LocalBinder(this);


    /**
     * An uninstalled package makes the lookup throw, so null comes back and loadRange drops it
     * with isNotNull.
     */
    BatteryRecord toBatteryRecord(Map.Entry entry) {
        BatteryRecord result = null;
        try {
            String packageName = (String) entry.getKey();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            String appName = packageManager.getApplicationLabel(info).toString();
            Drawable icon = packageManager.getApplicationIcon(info);

            result = new BatteryRecord(packageName, appName, icon, (Long) entry.getValue());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }


    private rx.Observable observeRecords(Date min, Date max) {
        return rx.Observable.create(new AppCpuQueryAction(this, min, max));
    }


    // A zero slope falls back to the last stored one
    TimeSpan estimateHours(float diffBattery, Float nextSlope) {
        SharedPreferences prefs = getSharedPreferences("prefs_battery_monitor", MODE_PRIVATE);

        long hours;

        // Scaling by 10000 and truncating treats any slope below 0.0001 in size as zero. With a
        // stored slope of -5 and a level of 50, hours is -(long)(50 / -5) = 10; a stored slope
        // that is not negative, including the 1.0 default, gives 0.
        if ((int) (nextSlope * 10000) == 0) {
            float recentSlope = prefs.getFloat("key_least_recent_slope", 1.0f);
            hours = (0.0f > recentSlope) ? -((long) (diffBattery / recentSlope)) : 0L;
        } else {
            hours = -((long) (diffBattery / nextSlope));
            prefs.edit().putFloat("key_least_recent_slope", nextSlope).apply();
        }

        return new TimeSpan(hours);
    }


    static Boolean isNotExcluded(List packages, AppCpuRecord record) {
        return !packages.contains(record.getPackageName());
    }


    /**
     * Changes and returns the same map so reduce can carry it along; ticks 3 and 4 for one package
     * end at 7.
     */
    static HashMap accumulateUsage(HashMap map, AppCpuRecord record) {
        String packageName = record.getPackageName();
        long cpuTime = record.getTicks();
        long previous = map.containsKey(packageName) ? (Long) map.get(packageName) : 0L;
        map.put(packageName, previous + cpuTime);

        return map;
    }


    static Integer compareByDuration(BatteryRecord o1, BatteryRecord o2) {return -(int)(o1.duration - o2.duration);}


    static Boolean isNotNull(BatteryRecord record) {
        return null != record;
    }

    /**
     * As a reduce step from 0, each new slope takes half the weight and earlier ones halve, so
     * slopes a, b, c, d give a/16 + b/8 + c/4 + d/2.
     */
    static Float blendRate(Float source, Float rate) {
        return source * 0.5f + rate * 0.5f;
    }

    /**
     * Multiplies a per-millisecond slope by 60000 to make it per minute.
     */
    static Float toMinutes(Float count) {
        return (count * android.text.format.DateUtils.MINUTE_IN_MILLIS);
    }


    // Slopes are only used when there are more than three of them
    static Boolean hasEnoughSlopes(List slopes) {
        return 3 < slopes.size();
    }


    static List<Float> computeSlopes(List<BatteryLevelRecord> source) {
        List<Float> result = new ArrayList<>();

        if (2 > source.size()) {
            return result;
        }

        // The first pass compares the first record with itself and adds nothing, and a charging
        // record becomes the new anchor. A drop of at least 0.01 adds a slope but keeps the
        // anchor, a rise of at least 0.01 moves it, and smaller changes are ignored; levels 0.80,
        // 0.78, 0.75 give two slopes, both measured from 0.80.
        BatteryLevelRecord previous = source.get(0);
        for (BatteryLevelRecord current : source) {
            if (current.isCharging()) {
                previous = current;

                continue;
            }

            float diffBattery = current.getLevel() - previous.getLevel();

            // Battery level dropped: record the slope since the previous point
            if (0 > (int) (diffBattery * 100)) {
                float slope = diffBattery / DateUtils.millisBetween(current.getTimestamp(), previous.getTimestamp());
                result.add(slope);

                continue;
            }

            if (0 < (int) (diffBattery * 100)) {
                previous = current;
            }
        }

        return result;
    }

    final void queryRecords(Date min, Date max, boolean returnFirst, rx.Subscriber subscriber) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            Pair<String, String[]> where = buildDateWhereClause(min, max);
            String clause = where.first;
            String[] args = where.second;
            // returnFirst picks newest first; loadToday passes false, so computeSlopes gets
            // records oldest first.
            String sort = "timestamp"
                    + ((returnFirst) ? " DESC" : " ASC");

            cursor = db.query("battery", null, clause, args, null, null, sort);
            while (cursor.moveToNext()) {
                // A row that fails to parse is skipped while the rest still stream, and the
                // finally closes the cursor even if the query throws.
                try {
                    subscriber.onNext(new BatteryLevelRecord(cursor));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            subscriber.onCompleted();
        }
        finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }


    public rx.Observable loadRecent(float batteryLevel) {
        return loadToday()
                .map(slope -> estimateHours(batteryLevel, (Float) slope));
    }


    public rx.Observable fetchUsage(Date min, Date max, boolean equalMinMax) {
        return rx.Observable.create(subscriber -> queryRecords(min, max, equalMinMax, subscriber));
    }


    public rx.Observable loadToday() {
        Date max = new Date();
        Date min = DateUtils.addHours(max, - 24);
        // With three or fewer slopes the filter passes nothing, and the seeded reduce of RxJava 1
        // then emits its seed 0.0, so toMinutes gives 0 and estimateHours falls back to the stored
        // slope.
        return fetchUsage(min, max, false)
                .toList()
                .map(records -> computeSlopes((List) records))
                .filter(slopes -> hasEnoughSlopes((List) slopes))
                .flatMap(slopes -> rx.Observable.from((List) slopes))
                .reduce(0.0f, (average, slope) -> blendRate((Float) average, (Float) slope))
                .map(slope -> toMinutes((Float) slope));
    }


    public rx.Observable loadRange(Date min, Date max) {
        List blacklist = Arrays.asList(ExcludedPackages.packages);

        // Excluded packages go first, ticks are then summed per package, and the result is one
        // record per installed package with the largest total first.
        return observeRecords(min, max)
                .filter(record -> isNotExcluded(blacklist, (AppCpuRecord) record))
                .reduce(new HashMap<String, Long>(), (usage, record) -> accumulateUsage((HashMap) usage, (AppCpuRecord) record))
                .map(usage -> ((HashMap) usage).entrySet())
                .flatMap(entries -> rx.Observable.from((Set) entries))
                .map(entry -> toBatteryRecord((Map.Entry) entry))
                .filter(record -> isNotNull((BatteryRecord) record))
                .toSortedList((o1, o2) -> compareByDuration((BatteryRecord) o1, (BatteryRecord) o2));
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        database = StatsDatabase.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        database.close();

        super.onDestroy();
    }

}
