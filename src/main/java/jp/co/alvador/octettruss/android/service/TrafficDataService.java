/*
 * Bound Android service that answers traffic queries as rx observables. It offers a cached
 * day-by-day mobile total through HourlyTrafficEmitter, and a per-app usage list built from stored
 * device and app records. observeAppTraffic first derives the device's mobile share of all bytes
 * over the range. It then streams app records, drops excluded and zero-traffic apps, and scales
 * each app's bytes by that share before summing per package. Finally it resolves labels and icons
 * and sorts the list largest first. onCreate obtains the stats database, onDestroy closes it, and
 * clients reach the service through the binder returned by onBind.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.a.ExcludedPackages;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.model.AppTrafficUsage;
import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

public class TrafficDataService extends AppInfoService {
    /**
     * Built once with the service, so every bind returns this same binder.
     */
    private IBinder binder = new TrafficBinder(this);
    private volatile StatsDatabase database;

    public rx.Observable observeHourlyTraffic(Date start, Date end, Date usageMonth) {
        // With cache, the emitter runs only on the first subscription; later subscribers replay
        // the same map instead of reading the store again.
        return rx.Observable.create(new HourlyTrafficEmitter(this, start, end, usageMonth)).cache();
    }

    public rx.Observable observeAppTraffic(Date start, Date end) {
        TrafficStore store = TrafficStore.getInstance();
        Date startTerm = DateUtils.startOfDay(start);
        Date endTerm = DateUtils.startOfDay(end);
        long totalBytes = 0L;
        long mobileBytes = 0L;

        for (DeviceTraffic record : store.getDeviceTrafficBetween(this, start, end)) {
            Date endOfRecord = record.getTimestamp();

            // Only records from startTerm up to, but not including, endTerm count.
            // TrafficRecordEmitter below is given the same day-aligned window, so the rate and the
            // app records cover the same days.
            if (endOfRecord.compareTo(startTerm) >= 0 && endOfRecord.compareTo(endTerm) < 0) {
                totalBytes += record.getTotalBytes();
                mobileBytes += record.getMobileBytes();
            }
        }

        double mobileRate = 0;
        if (totalBytes > 0) {
            // Fraction of bytes sent over mobile: 300 of 1200 bytes gives 0.25. With no traffic
            // the rate stays 0, which avoids dividing by zero and makes every app's estimate 0.
            mobileRate = (double) mobileBytes / totalBytes;
        }

        List excluded = Arrays.asList(ExcludedPackages.packages);
        // The reduce yields one map whose entries are streamed, resolved by buildAppEntry,
        // stripped of unresolved packages and collected into a single sorted list.
        return rx.Observable.create(new TrafficRecordEmitter(this, store, startTerm, endTerm))
                .filter(TrafficFilter.of(excluded)) // ignores excluded apps
                .filter(NonZeroTrafficFilter.getInstance()) // ignores application without any traffic
                .reduce(new HashMap(), TrafficAccumulator.of(mobileRate))
                .map(EntrySetMapper.getInstance())
                .flatMap(SetToObservable.getInstance())
                .map(TrafficEntryMapper.of(this))
                .filter(NonNullEntryFilter.getInstance())
                .toSortedList(TrafficEntryComparator.getInstance());
    }

    /**
     * Resolves the label and icon for the entry's package, and returns null if the package manager
     * cannot find it.
     */
    final AppTrafficUsage buildAppEntry(Map.Entry entry) {
        AppTrafficUsage result = null;

        try {
            String packageName = (String) entry.getKey();
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            String label = packageManager.getApplicationLabel(info).toString();
            Drawable drawable = packageManager.getApplicationIcon(info);
            result = new AppTrafficUsage(packageName, label, drawable, (Long) entry.getValue());

        } catch (PackageManager.NameNotFoundException e) { }

        return result;
    }

    static Boolean isNotExcluded(List items, ApplicationTraffic item) {
        return !items.contains(item.getPackageName());
    }

    static Boolean hasTraffic(ApplicationTraffic item) {
        return item.getTotalBytes() != 0L;
    }

    static Boolean isNotNull(AppTrafficUsage item) {
        return item != null;
    }

    // sorts by traffic, largest first
    static Integer compareByBytes(AppTrafficUsage lhs, AppTrafficUsage rhs) {
        return Long.compare(rhs.totalBytes, lhs.totalBytes);
    }

    static HashMap accumulateTraffic(double rate, HashMap accum, ApplicationTraffic item) {
        String packageName = item.getPackageName();
        // Estimates the app's mobile bytes as its total times the device-wide rate, truncated
        // toward zero: 1000 bytes at 0.25 gives 250. Later records for the same package add to the
        // stored sum.
        long mobileBytes = (long) (item.getTotalBytes() * rate);

        if (accum.containsKey(packageName)) {
            accum.put(packageName, mobileBytes + (Long) accum.get(packageName));
        } else {
            accum.put(packageName, mobileBytes);
        }

        return accum;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtained here and closed in onDestroy, which ties its lifetime to the service's.
        database = StatsDatabase.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
