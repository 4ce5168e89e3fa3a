/*
 * Drives the mobile data widget. It sums stored device traffic into a running total for each day
 * of the billing period and shows today's total as a share of the user's data limit. onUpdate asks
 * computeDailyTraffic for the last 16 days, picks the latest day's total, draws the ring through
 * drawChart and pushes the views twice, the second time with the tap action attached.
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

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.BillingCycle;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.splash.SplashActivity;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

public class TrafficWidget extends ChartWidget {


    private final String tag = "TrafficWidget";

    /**
     * Returns a map from each day in [begin, end) to the mobile bytes used from the start of that
     * day's billing period through that day. Days are walked from a cursor set at or before begin,
     * so totals are already running when begin is reached, and the total resets to 0 on the
     * current period's first day. Each day scans every traffic record, so the cost grows with days
     * times records.
     */
    public Map computeDailyTraffic(
            final Context context,
            final Date beginDate,
            final Date endDate,
            final Date nowDate) {
        Date begin = DateUtils.startOfDay(beginDate);
        Date end = DateUtils.startOfDay(endDate);
        Date now = DateUtils.startOfDay(nowDate);


        // 今日の請求年、請求月から、請求開始日、終了日を取得
        Date periodBegin = BillingCycle.getPeriodStart(context, now);
        Date periodEnd = BillingCycle.getPeriodEnd(context, now);
        Date d;
        // monthsAgo月前の請求期間開始日を取得
        int monthsAgo = 1;
        d = DateUtils.addMonths(now, -1 * monthsAgo);
        Date monthAgoStart = BillingCycle.getPeriodStart(context, d);

        // 最初に日付計算のカーソルを取得
        d = begin.compareTo(periodBegin) >= 0 ? periodBegin : monthAgoStart;

        Map<Date, Long> dailyTraffic = new HashMap<Date, Long>();
        List<DeviceTraffic> deviceTraffic = TrafficStore.getInstance().getDeviceTraffic(context);
        long totalTraffic = 0;
        while (d.compareTo(end) < 0) {
            Date nextDay = DateUtils.addDays(d, 1);
            if (d.compareTo(periodBegin) == 0) {
                totalTraffic = 0;
            }
            for (DeviceTraffic daily : deviceTraffic) {
                Date timestamp = DateUtils.startOfDay(daily.getTimestamp());
                if (timestamp.compareTo(d) >= 0 && timestamp.compareTo(nextDay) < 0)
                    totalTraffic += daily.getMobileBytes();
            }
            // Days before begin only build up the running total and are not returned.
            if (d.compareTo(begin) >= 0)
                dailyTraffic.put(d, totalTraffic);


            // 一日進めて、翌日のチャートデータを算定
            d = DateUtils.addDays(d, 1);
        }
        return dailyTraffic;
    }

    protected void updateWidget(final Context context,
                                final RemoteViews updateViews) {
        ComponentName cm = new ComponentName(context, TrafficWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(cm, updateViews);
    }


    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Log.d("TrafficWidget", "TrafficWidget update");
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_traffic);

        long dataLimit = AppPreferences.getDataLimit(context);

        // end is the start of tomorrow and is exclusive, so the 16 days requested end with today.
        Date endDate = DateUtils.tomorrow();
        Date startDate = DateUtils.addDays(endDate, -16);
        Date now = DateUtils.today();
        Map<Date, Long> traffic = computeDailyTraffic(context, startDate, endDate, now);
        // The map is a HashMap with no order, so the latest key is found by scanning up from the
        // epoch; its value is today's period-to-date total, and an empty map leaves it at 0.
        Date current = new Date(0);
        long todayTraffic = 0;
        for (Map.Entry<Date, Long> e : traffic.entrySet()) {
            if (current.compareTo(e.getKey()) < 0) {
                current = e.getKey();
                todayTraffic = e.getValue();
            }
        }

        // Example: 1.5 GB used against a 3 GB limit gives 0.5 and "50"; usage over the limit can
        // show above 100 while drawChart caps the ring at full.
        float rate = (float) ((double) todayTraffic / (double) dataLimit);

        // 取得したデータを書き込んだウィジェットを更新
        updateViews.setTextViewText(R.id.text,
                String.format("%02d", (int) (rate * 100f)));

        // 使用割合チャートを更新
        updateViews.setImageViewBitmap(R.id.chart_image,
                drawChart(context, rate));

        updateViews.setViewVisibility(R.id.loading, View.INVISIBLE);
        updateViews.setViewVisibility(R.id.chart_image, View.VISIBLE);
        updateViews.setViewVisibility(R.id.texts, View.VISIBLE);
        updateViews.setViewVisibility(R.id.icon, View.VISIBLE);
        updateWidget(context, updateViews);

        // アプリ起動ボタンのイベント設定
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                new Intent(context, SplashActivity.class),
                0);
        updateViews.setOnClickPendingIntent(R.id.base, pendingIntent);
        // This second push carries the tap action set just above.
        updateWidget(context, updateViews);
    }
}
