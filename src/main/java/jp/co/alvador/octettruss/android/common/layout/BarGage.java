/*
 * Draws a horizontal fill gauge from two inflated child views whose LinearLayout weights split the
 * width by a fraction, with colors from XML attributes or setters. The stored value only drives
 * the animated paths. setValueWithAnimation and animateToCurrentValue start a two-second eased
 * animator whose update listener receives this view. setValueAndInvalidate applies a fraction
 * directly.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.co.alvador.octettruss.android.AttrStyleables;
import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.EaseOutCubicInterpolator;

public class BarGage extends LinearLayout {

    public BarGage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.layout_bar_gage, this);

        gageView = findViewById(R.id.gage);
        dividerView = findViewById(R.id.divider);
        gageBackView = findViewById(R.id.gage_back);

        // Index 0 of the BarGage styleable is the fill color and index 1 the track color; both
        // default to 0, a fully transparent color, when absent.
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, AttrStyleables.BarGage, 0, 0);
        try {
            int color = a.getColor(0, 0);
            int backColor = a.getColor(1, 0);
            gageView.setBackgroundColor(color);
            gageBackView.setBackgroundColor(backColor);

        } finally {
            a.recycle();
        }

    }

    /**
     * Package-private so the animation listener in this package can reach the views.
     */
    View gageView;
    View gageBackView;
    private View dividerView;

    private float value;

    public void setBackColor(int color) {
        gageBackView.setBackgroundColor(color);
    }

    public void setBarColor(int color) {
        gageView.setBackgroundColor(color);
    }

    /**
     * Only stores the fraction; nothing is redrawn until one of the animating methods runs.
     */
    public void setValue(float value) {
        this.value = value;
    }

    /**
     * Expects a fraction: 0.3 gives the fill weight 30 and the track weight 70, so with zero
     * widths the fill takes 30% of the width. The stored value is not changed here, so a later
     * setValueWithAnimation starts from the previously stored value.
     */
    public void setValueAndInvalidate(float value) {
        dividerView.setVisibility(View.GONE);

        float percentage = value * 100;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = percentage;
        gageView.setLayoutParams(params);

        params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 100 - percentage;
        gageBackView.setLayoutParams(params);
    }

    public void setValueWithAnimation(float value) {
        float fromValue = this.value;
        this.value = value;
        animateBetween(fromValue, value);
    }

    /**
     * Replays from empty to the stored value, for example after setValue.
     */
    public void animateToCurrentValue() {
        animateBetween(0, value);
    }

    private void animateBetween(float fromValue, float toValue) {

        ValueAnimator animator = ValueAnimator.ofFloat(fromValue, toValue);
        animator.setDuration(2000);
        animator.setInterpolator(new EaseOutCubicInterpolator());
        animator.addUpdateListener(new BarGageAnimationListener(this));
        animator.start();
    }


}
