/*
 * Turns battery broadcasts into the battery widget's display. It reads the level and scale, draws
 * the ring chart through ChartWidget.drawChart, reveals the chart views over the loading view and
 * pushes the result with BatteryWidget.updateWidget.
 */
package jp.co.alvador.octettruss.android.widget;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.splash.SplashActivity;

final class BatteryWidgetReceiver extends BroadcastReceiver {

    /**
     * These are fields rather than locals, so a broadcast with another action reuses the last
     * level and scale; before the first battery broadcast, 0 over 100 gives a ratio of 0.
     */
    int scale = 100;
    int level = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BatteryWidget", "BatteryWidget gotData");
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        }
        // The ratio is shown as a truncated percent padded to two digits: level 7 of scale 100
        // gives 0.07 and "07", and 57 of 100 gives "57".
        float capacity = (float) level / (float) scale;

        // 取得したデータを書き込んだウィジェットを更新
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_battery);
        updateViews.setTextViewText(R.id.text,
                String.format("%02d", (int) (capacity * 100f)));

        // 充電割合チャートを更新
        updateViews.setImageViewBitmap(R.id.chart_image,
                ChartWidget.drawChart(context, capacity));

        updateViews.setViewVisibility(R.id.loading, View.INVISIBLE);
        updateViews.setViewVisibility(R.id.chart_image, View.VISIBLE);
        updateViews.setViewVisibility(R.id.texts, View.VISIBLE);
        updateViews.setViewVisibility(R.id.icon, View.VISIBLE);
        // アプリ起動ボタンのイベント設定
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context,
            0,
            new Intent(context, SplashActivity.class),
            0);
        // The views are built fresh from the layout, so the tap action has to be set again for
        // every push.
        updateViews.setOnClickPendingIntent(R.id.base, pendingIntent);
        BatteryWidget.updateWidget(context, updateViews);
    }
}
