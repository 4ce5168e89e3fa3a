/*
 * Serves as the base class for the chart widgets and supplies drawChart, which renders a usage
 * ratio as a 256 by 256 ring bitmap that subclasses and the battery receiver place into their
 * RemoteViews. The lifecycle overrides only pass through to AppWidgetProvider.
 */
package jp.co.alvador.octettruss.android.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import jp.co.alvador.octettruss.android.R;

public class ChartWidget extends AppWidgetProvider {

    /**
     * Layers are painted in order, each over the last: a translucent halo, the used arc, a gap,
     * the remaining arc, a gap at the start, then a filled centre that leaves a ring. Example:
     * rate 0.25 gives using 90, a gap from 90 to 94 degrees and rest 266 covering 94 to 360.
     */
    protected static Bitmap drawChart(final Context context, final float rate) {
        // 円グラフ描画準備
        Bitmap bm = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        // After the rotate and translate below, a canvas point (x, y) lands at bitmap (y, 256 -
        // x), so angle 0 points straight up and positive sweeps run clockwise from there.
        Canvas chart = new Canvas(bm);
        // 上がプラス(正の数)なので、0度(真横を基点に)描画するために反時計回りに90度回転させる
        chart.rotate(-90F);
        // 回転させたのでxy座標を回転させる
        chart.translate(-256, 0F);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        int baseColor = context.getResources().getColor(R.color.base);
        // Alpha 96 out of 255 keeps the halo translucent while it takes its hue from the base
        // colour.
        paint.setColor(Color.argb(
                96,
                Color.red(baseColor),
                Color.green(baseColor),
                Color.blue(baseColor)));

        // The halo oval is 5 px larger on each side than the arcs' rect (15 to 241 against 20 to
        // 236), so it shows as a faint rim.
        chart.drawOval(new RectF(15, 15, 241, 241), paint);

        RectF rectf = new RectF(20, 20, 236, 236);
        final float perLineWidth = 4F;
        // 用途(rate)が1（100%)を超えている場合は1で打ち止めにする
        float baseRate = rate > 1F ? 1F : rate;

        // 使用中
        final int using = (int) (360F * baseRate);
        // The gap's 4 degrees come out of the remaining arc, so the used arc, the gap and the rest
        // add up to 360.
        final int rest = 360 - (using + (int) perLineWidth);
        paint.setColor(context.getResources().getColor(R.color.main));
        chart.drawArc(rectf, 0F, using, true, paint);

        // 境界線
        paint.setColor(context.getResources().getColor(R.color.base));
        chart.drawArc(
                rectf,
                using,
                (int) perLineWidth,
                true,
                paint);

        // 残り
        paint.setColor(context.getResources().getColor(R.color.sub));
        chart.drawArc(rectf, using + (int) perLineWidth, rest, true, paint);

        // 境界線
        paint.setColor(context.getResources().getColor(R.color.base));
        // Starting at -1 makes this 4-degree gap straddle the top, from -1 to 3 degrees, covering
        // where the used arc begins and the remaining arc ends.
        chart.drawArc(
                rectf,
                -1F,
                (int) perLineWidth,
                true,
                paint);

        // 内側の穴
        paint.setColor(context.getResources().getColor(R.color.base));
        // This opaque base-coloured fill hides the arcs inside radius 88, leaving a ring 20 px
        // wide out of the arcs' radius of 108.
        chart.drawOval(new RectF(40, 40, 216, 216), paint);
        return bm;
    }

    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(final Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        super.onReceive(context,intent);
    }

}
