/*
 * Every 15 minutes, records the battery level and charging state together with the current time.
 */
package jp.co.alvador.octettruss.android.service.task;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Calendar;

import jp.co.alvador.octettruss.android.b.BatteryLevelRecord;

public class BatteryCollectService extends BaseCollectService {
    private static long collectInterval;

    static {
        // Both sides of equals are the same literal, so the interval is always 900000 ms, 15
        // minutes.
        collectInterval = "release".equals("release") ? AlarmManager.INTERVAL_FIFTEEN_MINUTES : android.text.format.DateUtils.MINUTE_IN_MILLIS;
    }

    public BatteryCollectService() {
        super("BatteryCollectService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        scheduleAlarm(collectInterval);
        // Passing a null receiver returns the current sticky BATTERY_CHANGED intent without
        // registering anything; when none is available the result is null and no record is saved.
        Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryIntent != null) {
            // level divided by scale gives a fraction: for example, 45 over 100 is 0.45.
            float level = (((float) batteryIntent.getIntExtra("level", -1)) / ((float) batteryIntent.getIntExtra("scale", -1)));
            int status = batteryIntent.getIntExtra("status", -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            Calendar calendar = Calendar.getInstance();
            new BatteryLevelRecord(calendar.getTime(), level, isCharging).save(this.dbHelper.getWritableDatabase());
        }
    }
}
