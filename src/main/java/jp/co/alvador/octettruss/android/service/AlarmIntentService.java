/*
 * Base for IntentService subclasses that run themselves again: scheduleAlarm builds a
 * PendingIntent for the concrete class (getClass()) with request code 0 and sets an alarm that
 * starts it again delayMillis from now. Because the PendingIntent is the same each time,
 * AlarmManager replaces the earlier alarm rather than adding another one.
 */
package jp.co.alvador.octettruss.android.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

public abstract class AlarmIntentService extends IntentService {
  public AlarmIntentService(String name) {
    super(name);
  }

  // Schedules this service to run again after the given delay
  protected void scheduleAlarm(long delayMillis) {
    PendingIntent service = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
    ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, service);
  }
}
