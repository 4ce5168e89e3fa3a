/*
 * Checks this billing period's mobile data use against the user's limit and posts a notification
 * when a usage band is reached. start queues the work on the IntentService thread, where the
 * mobile bytes of device traffic rows dated from the period start are summed, divided by the limit
 * and compared with the 100%, 90% and 50% bands. Each band's last notified time is kept in
 * AppPreferences.
 */
package jp.co.alvador.octettruss.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;

import java.util.Date;
import java.util.List;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.BillingCycle;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.splash.SplashActivity;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

public class NotificationService extends IntentService {

    public NotificationService() {
        super("NotificationService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        checkUsageLimit();
    }

    private void checkUsageLimit() {
        long limit = AppPreferences.getDataLimit(this);
        // A limit of 0 turns checking off, which also keeps the ratio below from dividing by zero.
        if (0 == limit) {
            return;
        }

        long used = totalUsageSince();
        // With a limit of 1000 and 950 bytes used the ratio is 0.95, which reaches the 90% band
        // but not the 100% one.
        double ratio = used / (double) limit;

        Date today = DateUtils.today();

        // Only the highest band reached is checked, in order 100%, 90%, 50%. Each band notifies
        // again only once its stored time is earlier than DateUtils.today().
        if (ratio >= 1.0) {
            Date lastNotified = AppPreferences.getLimitNotifiedAt(this);
            if (null == lastNotified || 0 > lastNotified.compareTo(today)) {
                showNotification(R.string.notification_title_reached_limit, ratio);

                AppPreferences.setLimitNotifiedAt(this, new Date());
            }

            return;
        }

        if (ratio >= 0.9) {
            Date lastNotified = AppPreferences.get90PercentNotifiedAt(this);
            if (null == lastNotified || 0 > lastNotified.compareTo(today)) {
                showNotification(R.string.notification_title_warning, ratio);

                AppPreferences.set90PercentNotifiedAt(this, new Date());
            }

            return;
        }

        if (ratio >= 0.5) {
            Date last50NotifiedAt = AppPreferences.get50PercentNotifiedAt(this);
            if (null == last50NotifiedAt || 0 > last50NotifiedAt.compareTo(today)) {
                showNotification(R.string.notification_title_warning, ratio);

                AppPreferences.set50PercentNotifiedAt(this, new Date());
            }

            return;
        }
    }

    private long totalUsageSince() {
        long result = 0;

        // Every stored device traffic row is read and then filtered here in memory.
        List<DeviceTraffic> list = TrafficStore.getInstance().getDeviceTraffic(this);

        // Only rows stamped from the current billing period's start count.
        Date since = new Date();
        Date minDate = BillingCycle.getPeriodStart(this, since);
        for (DeviceTraffic traffic : list) {
            // A result of 0 or above keeps rows stamped exactly at the period start.
            if (0 <= traffic.getTimestamp().compareTo(minDate)) {
                result += traffic.getMobileBytes();
            }
        }

        return result;
    }

    private void showNotification(int titleResource, double ratio) {
        // Tapping the notification opens SplashActivity, and FLAG_CANCEL_CURRENT replaces any
        // earlier PendingIntent with request code 0.
        PendingIntent resultPendingIntent = TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, SplashActivity.class))
                .getPendingIntent(0, PendingIntent.FLAG_CANCEL_CURRENT);

        // The ratio is shown as a percentage with two decimals, so 0.95 becomes 95.00%.
        String usedText = String.format("%.2f", 100 * ratio) + "%";
        String formattedMessage = String.format(getString(R.string.notification_text_format), usedText);
        int flags = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(titleResource))
                .setContentText(formattedMessage)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setTicker(getText(titleResource))
                .setContentIntent(resultPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setShowWhen(true)
                .setDefaults(flags)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

        // Every band uses id 0, so cancelling first removes any earlier alert before the new one
        // is posted with sound, vibration and lights.
        notificationManager.cancel(0);
        notificationManager.notify(0, notification);
    }

}
