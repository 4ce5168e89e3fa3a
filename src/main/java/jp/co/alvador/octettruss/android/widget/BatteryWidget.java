/*
 * Keeps the battery home-screen widget showing the charge level. Each widget update pushes a
 * layout whose only content is a tap action that opens SplashActivity, and it starts
 * BatteryWidgetService. The service registers the shared batteryReceiver for
 * ACTION_BATTERY_CHANGED, and that receiver draws the chart and pushes it through the static
 * updateWidget. Refreshes therefore come from battery broadcasts for as long as the service keeps
 * the receiver registered.
 */
package jp.co.alvador.octettruss.android.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.splash.SplashActivity;

public class BatteryWidget extends ChartWidget {
    /**
     * A single static instance is shared by every service start, so the level and scale it keeps
     * survive between broadcasts, and register and unregister always act on the same object.
     */
    static BroadcastReceiver batteryReceiver = new BatteryWidgetReceiver();
    /**
     * Static so the receiver can call it without a widget instance; the ComponentName targets
     * every placed BatteryWidget at once.
     */
    protected static void updateWidget(final Context context, final RemoteViews updateViews) {
        ComponentName cm = new ComponentName(context, BatteryWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(cm, updateViews);
    }


    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("BatteryWidget", "BatteryWidget update");
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_battery);

        // Starting the service while it already runs re-enters onStartCommand rather than creating
        // a second service.
        Intent intent = new Intent(context, BatteryWidgetService.class);
        context.startService(intent);

        // アプリ起動ボタンのイベント設定
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent(context, SplashActivity.class),
                0);
        updateViews.setOnClickPendingIntent(R.id.base, pendingIntent);

        updateWidget(context, updateViews);

    }

    // バッテリー情報更新用サービス
    public static class BatteryWidgetService extends Service {
        /**
         * Kept per service instance so that unregisterReceiver, which throws if the receiver is
         * not registered, runs only after a registration.
         */
        private boolean registered;

        @Override
        public void onStart(final Intent intent, final int startId) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // A later start replaces the registration, so the receiver is held once.
            if (registered) {
                unregisterReceiver(batteryReceiver);
            }
            registerReceiver(batteryReceiver, filter);
            registered = true;
        }

        @Override
        public void onDestroy() {
            if (registered) {
                unregisterReceiver(batteryReceiver);
            }
            super.onDestroy();
        }

        @Override
        public IBinder onBind(final Intent intent) {
            // Returning null means the service cannot be bound; it is used only through
            // startService.
            return null;
        }

        @Override
        public int onStartCommand(final Intent intent,
                                  final int flags, final int startId) {
            onStart(intent, startId);
            // START_STICKY has the system restart the service after it is killed. The new instance
            // then registers the receiver again.
            return START_STICKY;
        }
    };
}
