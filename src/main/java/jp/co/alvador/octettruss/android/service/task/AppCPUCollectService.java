/*
 * Pulls per-app CPU usage from AppApeStats, groups it by hour and folds it into the app_cpu table.
 * onHandleIntent books the next run first. readCpuUsages then reads from just past the newest
 * stored latest_date up to now and flattens the reports into AppCpuRecords, which splitByHour and
 * mergeDuplicates reduce to one record per package per hour. Each of these is merged into the row
 * that findRecord returns for that package and hour, or saved as a new row.
 */
package jp.co.alvador.octettruss.android.service.task;

import android.app.AlarmManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.alvador.octettruss.android.b.AppCpuRecord;
import jp.co.alvador.octettruss.android.b.a.TrafficEntry;
import jp.co.alvador.octettruss.android.b.a.TrafficReport;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.common.FormatUtils;

import org.json.JSONArray;
import org.json.JSONException;

import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.AppApeStats.Type;

public class AppCPUCollectService extends BaseCollectService {
    private static long collectInterval;

    static {
        // Both sides of equals are the same literal, so this is always 3600000 ms, one hour.
        collectInterval = "release".equals("release") ? AlarmManager.INTERVAL_HOUR : android.text.format.DateUtils.MINUTE_IN_MILLIS;
    }

    public AppCPUCollectService() {
        super("AppCPUCollectService");
    }

    // Merges records of the same package into one, stamped with the given hour
    private static Collection mergeDuplicates(List records, Date date) {
        // The first record seen for a package becomes the merged one and later records fold into
        // it, so the inputs are changed in place. Its latestDate ends as the last record's own
        // timestamp, and its timestamp becomes the bucket start.
        Map merged = new HashMap<String, AppCpuRecord>();
        for (AppCpuRecord record : (List<AppCpuRecord>) records) {
            if (merged.containsKey(record.getPackageName())) {
                AppCpuRecord existing = (AppCpuRecord) merged.get(record.getPackageName());
                existing.setLatestDate(record.getTimestamp());
                existing.merge(record);
                continue;
            }
            record.setLatestDate(record.getTimestamp());
            record.setTimestamp(date);
            merged.put(record.getPackageName(), record);
        }
        return merged.values();
    }

    // Groups records into hourly buckets, starting at the hour of the first record
    private static List splitByHour(List records) {
        // Empty input is returned as is; get(0) below needs at least one record.
        if (records.size() == 0) {
            return records;
        }

        List result = new ArrayList<AppCpuRecord>();
        Date firstDate = FormatUtils.truncateToHour(((AppCpuRecord) records.get(0)).getTimestamp());
        // threshold is the end of the open hour bucket: a first record at 10:20 gives firstDate
        // 10:00 and threshold 11:00.
        long threshold = firstDate.getTime() + android.text.format.DateUtils.HOUR_IN_MILLIS;
        ArrayList current = new ArrayList<AppCpuRecord>();
        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            AppCpuRecord record = (AppCpuRecord) iterator.next();
            // Only the upper bound is checked, so records are expected in ascending time order.
            if (record.getTimestamp().getTime() < threshold) {
                current.add(record);
            } else {
                // The closed bucket is stamped with its start, threshold minus an hour. Clearing
                // current afterwards is fine because mergeDuplicates returns map values, not this
                // list.
                result.addAll(mergeDuplicates(current, new Date(threshold - android.text.format.DateUtils.HOUR_IN_MILLIS)));
                current.clear();
                // With threshold at 11:00, a record at 13:05 moves threshold to 14:00, so its
                // bucket starts at 13:00; hours with no records get no bucket.
                while (record.getTimestamp().getTime() >= threshold) {
                    threshold += android.text.format.DateUtils.HOUR_IN_MILLIS;
                }
                current.add(record);
            }
        }
        if (current.size() > 0) {
            result.addAll(mergeDuplicates(current, new Date(threshold - android.text.format.DateUtils.HOUR_IN_MILLIS)));
        }
        return result;
    }

    /**
     * Returns the first row for this package and hour that parses, skipping rows that throw
     * ParseException. An SQLiteException yields null, as if nothing matched, and any other
     * Throwable is rethrown after the cursor is closed.
     */
    private AppCpuRecord findRecord(String pkgName, Date date) {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().query("app_cpu", null, "packagename = ? AND timestamp = ?", new String[]{pkgName, String.valueOf(date.getTime())}, null, null, null);
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                try {
                    AppCpuRecord record = new AppCpuRecord(cursor);
                    if (cursor != null) {
                        cursor.close();
                    }
                    return record;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (SQLiteException e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
    }

    /**
     * A null read gives an empty list. Reports that fail JSON parsing are logged and dropped, and
     * each remaining entry becomes an AppCpuRecord carrying its report's date.
     */
    public List readCpuUsages(Date from, Date to) {
        List readData = AppApeStats.readRawData(getApplicationContext(), Type.CPU_USAGES, from, to);
        if (readData == null) {
            return new ArrayList();
        }
        ArrayList reports = new ArrayList();
        List result = new ArrayList();
        for (int i = 0; i < readData.size(); i++) {
            try {
                reports.add(new TrafficReport((JSONArray) readData.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Iterator iterator = reports.iterator();
        while (iterator.hasNext()) {
            TrafficReport report = (TrafficReport) iterator.next();
            Iterator entryIterator = report.entries.iterator();
            while (entryIterator.hasNext()) {
                TrafficEntry entry = (TrafficEntry) entryIterator.next();
                result.add(new AppCpuRecord(report.date, entry.packageName, entry.bytes));
            }
        }
        return splitByHour(result);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The next run is booked first, so the job repeats even if the collection below throws.
        scheduleAlarm(collectInterval);
        // On an empty table queryLatestDate returns the epoch, so the first run reads all data up
        // to now.
        List latest = readCpuUsages(DateUtils.shiftDate(queryLatestDate("app_cpu"), 1000), new Date());
        Iterator iterator = latest.iterator();
        while (iterator.hasNext()) {
            AppCpuRecord record = (AppCpuRecord) iterator.next();
            AppCpuRecord existing = findRecord(record.getPackageName(), record.getTimestamp());
            if (existing != null) {
                // latestDate is set after merge so that the saved row keeps this batch's value.
                existing.merge(record);
                existing.setLatestDate(record.getLatestDate());
                existing.save(this.dbHelper.getWritableDatabase());
            } else {
                record.save(this.dbHelper.getWritableDatabase());
            }
        }
    }
}
