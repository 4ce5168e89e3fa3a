/*
 * Drives the storage widget. On each update it asks PackageSizeCollector for the total used bytes,
 * passing a StorageDataCallback that feeds the result to showStorageUsage, and it pushes the
 * layout with its tap action. showStorageUsage turns the total into a share of device storage,
 * draws the ring, reveals the chart over the loading view and pushes the same RemoteViews again.
 */
package jp.co.alvador.octettruss.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.SystemUtils;
import jp.co.alvador.octettruss.android.b.PackageSizeCollector;
import jp.co.alvador.octettruss.android.splash.SplashActivity;

public class StorageWidget extends ChartWidget {
    final void showStorageUsage(final RemoteViews updateViews,
                                        final Context context,
                                        final long used) {
        Log.d("StorageWidget", "StorageWidget gotData");

        // 取得したデータを書き込んだウィジェットを更新
        float capacity = (float) ((double) used
                / SystemUtils.getTotalStorageSize());

        updateViews.setTextViewText(R.id.text,
                String.format("%02d", (int) (capacity * 100f)));

        // 使用割合チャートを更新
        updateViews.setImageViewBitmap(R.id.chart_image,
                drawChart(context, capacity));

        updateViews.setViewVisibility(R.id.loading, View.INVISIBLE);
        updateViews.setViewVisibility(R.id.chart_image, View.VISIBLE);
        updateViews.setViewVisibility(R.id.texts, View.VISIBLE);
        updateViews.setViewVisibility(R.id.icon, View.VISIBLE);
        updateWidget(context, updateViews);
    }

    protected void updateWidget(final Context context,
                                final RemoteViews updateViews) {
        // Targets every placed StorageWidget through its ComponentName.
        ComponentName cm = new ComponentName(context, StorageWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(cm, updateViews);
    }

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("StorageWidget", "StorageWidget update");
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_storage);

        PackageSizeCollector sizeCollector = PackageSizeCollector
                .getInstance(context);
        // The callback captures this same RemoteViews object, so the chart it adds and the tap
        // action set below end up in the same views.
        sizeCollector.requestTotal(StorageDataCallback.create(this,
                updateViews,
                context));
        // アプリ起動ボタンのイベント設定
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent(context, SplashActivity.class),
                0);
        updateViews.setOnClickPendingIntent(R.id.base, pendingIntent);
        updateWidget(context, updateViews);

    }
}
