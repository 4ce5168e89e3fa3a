/*
 * Schedules the app's background work through AlarmManager when it receives a broadcast, but only
 * once the app is activated and the terms have been accepted. Traffic and per-app CPU collection
 * are set to fire one minute later, while battery collection and old-record deletion fire at once.
 * Each alarm wakes the device and starts its service through its own PendingIntent.
 */
package jp.co.alvador.octettruss.android.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.TermsStore;
import jp.co.alvador.octettruss.android.service.DeleteService;
import jp.co.alvador.octettruss.android.service.task.AppCPUCollectService;
import jp.co.alvador.octettruss.android.service.task.BatteryCollectService;
import jp.co.alvador.octettruss.android.service.task.TrafficCollectService;

public class StartupReceiver extends BroadcastReceiver {

    private void scheduleTasks(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        long time = now + DateUtils.MINUTE_IN_MILLIS;

        // Request codes 1 to 4 keep the four PendingIntents apart, and FLAG_UPDATE_CURRENT reuses
        // a matching one, so a second broadcast replaces each earlier alarm instead of adding
        // another.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time,
                PendingIntent.getService(context, 1,
                    new Intent(context, TrafficCollectService.class), PendingIntent.FLAG_UPDATE_CURRENT));

        alarmManager.set(AlarmManager.RTC_WAKEUP, time,
                PendingIntent.getService(context, 2,
                    new Intent(context, AppCPUCollectService.class), PendingIntent.FLAG_UPDATE_CURRENT));

        alarmManager.set(AlarmManager.RTC_WAKEUP, now,
                PendingIntent.getService(context, 3,
                        new Intent(context, BatteryCollectService.class), PendingIntent.FLAG_UPDATE_CURRENT));

        alarmManager.set(AlarmManager.RTC_WAKEUP, now,
                PendingIntent.getService(context, 4,
                        new Intent(context, DeleteService.class), PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppPreferences.isActivated(context)) {
            return;
        }

        if (!TermsStore.hasAcceptedTerms(context)) {
            return;
        }

        scheduleTasks(context);
    }

}
