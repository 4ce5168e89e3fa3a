/*
 * Hourly job that copies device-wide and per-app network usage from AppApeStats into TrafficStore.
 * Each reader starts from the newest timestamp the store holds for its kind, moved by
 * DateUtils.shiftDate with 1000, and passes null as the end date. Each raw entry carries a UTC
 * date string at index 0 and its values at index 2.
 */
package jp.co.alvador.octettruss.android.service.task;

import android.app.AlarmManager;
import android.content.Intent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.common.FormatUtils;
import jp.co.alvador.octettruss.android.service.NotificationService;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import org.json.JSONArray;
import org.json.JSONException;

import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.AppApeStats.Type;

public class TrafficCollectService extends BaseCollectService {
    private static long collectInterval;

    static {
        // Always 3600000 ms, one hour, because equals compares two equal literals.
        collectInterval = "release".equals("release") ? AlarmManager.INTERVAL_HOUR : android.text.format.DateUtils.MINUTE_IN_MILLIS;
    }

    public TrafficCollectService() {
        super("TrafficCollectService");
    }

    private List readNetworkUsages(Date date) {
        List readData = AppApeStats.readRawData(this, Type.DEVICE_NETWORK_USAGES, date, null);
        if (readData == null) {
            return new ArrayList();
        }
        List result = new ArrayList<DeviceTraffic>();
        Iterator iterator = readData.iterator();
        while (iterator.hasNext()) {
            JSONArray entry = (JSONArray) iterator.next();
            try {
                Date timestamp = FormatUtils.parseUtcDate(entry.getString(0));
                JSONArray counts = entry.getJSONArray(2);
                // The four longs at index 2 go to DeviceTraffic in their stored order; an entry
                // that fails to parse or lacks a value is logged and skipped whole.
                result.add(new DeviceTraffic(timestamp, counts.getLong(0), counts.getLong(1), counts.getLong(2), counts.getLong(3)));
            } catch (ParseException | JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void saveNetworkUsages() {
        TrafficStore store = TrafficStore.getInstance();
        store.insertDeviceTraffic(this, readNetworkUsages(DateUtils.shiftDate(store.getLatestDeviceTimestamp(this), 1000)));
    }

    private List readAppUsages(Date date) {
        List result = new ArrayList();
        List readData = AppApeStats.readRawData(this, Type.APPLICATION_NETWORK_USAGES, date, null);
        if (readData == null) {
            return result;
        }
        Iterator iterator = readData.iterator();
        while (iterator.hasNext()) {
            JSONArray entry = (JSONArray) iterator.next();
            try {
                Date timestamp = FormatUtils.parseUtcDate(entry.getString(0));
                JSONArray apps = entry.getJSONArray(2);
                for (int i = 0; i < apps.length(); i++) {
                    // Each app item is an array of a package name and two longs, read as rx and
                    // tx. A failure partway through keeps the apps already added from that entry
                    // and drops the rest.
                    JSONArray app = apps.getJSONArray(i);
                    String packageName = app.getString(0);
                    long rx = app.getLong(1);
                    long tx = app.getLong(2);
                    result.add(new ApplicationTraffic(timestamp, packageName, rx, tx));
                }
            } catch (ParseException | JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private void saveAppUsages() {
        TrafficStore store = TrafficStore.getInstance();
        store.insertApplicationTraffic(this, readAppUsages(DateUtils.shiftDate(store.getLatestApplicationTimestamp(this), 1000)));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The next run is booked first, so a failure in the saves below does not stop the job
        // repeating.
        scheduleAlarm(collectInterval);
        saveNetworkUsages();
        saveAppUsages();
        // NotificationService is started only after both saves have returned.
        NotificationService.start(this);
    }
}
