/*
 * Draws a ring chart: a full back-colored disc, a clockwise wedge from twelve o'clock covering the
 * progress fraction, optional thin marker wedges at both ends, and an inner disc that hollows the
 * middle into a ring. Progress is either set equal to value or driven by a three-second animator
 * from 0 to 1. That animator's interpolator, update listener and end listener all receive this
 * view.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jp.co.alvador.octettruss.android.AttrStyleables;

public class PieChart extends View {

    public PieChart(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray a = getContext().obtainStyledAttributes(attributeSet, AttrStyleables.Chart, 0, 0);
        boolean animate;
        try {
            chartColor = a.getColor(0, 0);
            innerColor = a.getColor(1, 0);
            backColor = a.getColor(2, 0);
            animate = a.getBoolean(6, false);
        } finally {
            a.recycle();
        }

        // value is still 0 here, so without animation the chart starts empty until setValue.
        if (animate) {
            animateProgress();
        } else {
            progress = value;
        }

    }

    /**
     * Package-private so the animation helpers in this package can read and write them.
     */
    float value = 0F;
    boolean hideMarkers;

    private int innerColor = Color.WHITE;
    private int backColor = Color.DKGRAY;
    private int chartColor = Color.GRAY;
    private float radius;
    private float strokeWidth;
    private ValueAnimator animator;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();

    float progress = 0F;

    public void animateProgress() {
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setInterpolator(new PieChartInterpolator(this));
        animator.setDuration(3000);
        animator.addUpdateListener(new PieChartAnimationListener(this));
        animator.addListener(new PieChartAnimatorListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Drawing order matters: each fill covers the previous one, so the back disc, wedge,
        // markers and inner disc must stay in this sequence.
        paint.setColor(backColor);
        canvas.drawCircle(radius, radius, radius, paint);

        paint.setColor(chartColor);
        bounds.set(0, 0, radius * 2, radius * 2);
        // -90 degrees is twelve o'clock; progress 0.25 sweeps 90 degrees, a quarter turn
        // clockwise.
        float sweepAngle = 360 * progress;
        canvas.drawArc(bounds, -90, sweepAngle, true, paint);

        if (!hideMarkers) {
            paint.setColor(innerColor);
            // Each marker is a 2-degree wedge centered on an edge of the sweep, drawn in the inner
            // color so it reads as a gap.
            canvas.drawArc(bounds, -91, 2, true, paint);
            canvas.drawArc(bounds, sweepAngle - 90 - 1, 2, true, paint);
        }

        paint.setColor(innerColor);
        canvas.drawCircle(radius, radius, radius - strokeWidth, paint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a 201 by 300 view gives radius 100, and the ring is then 20 wide,
        // leaving an inner disc of radius 80.
        radius = Math.min(w, h) / 2;
        strokeWidth = 0.2f * radius;
        invalidate();
    }

    public void setChartColor(int color) {
        this.chartColor = color;
        invalidate();
    }

    /**
     * Sets both the target and the drawn progress at once, skipping animation; it does not call
     * invalidate.
     */
    public void setValue(float value) {
        this.progress = this.value = value;
    }

}
