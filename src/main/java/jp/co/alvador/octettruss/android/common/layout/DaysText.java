/*
 * Shows a whole number of days in a bold value text with a smaller regular label beside it, styled
 * from the shared CustomText attributes. The constructor reads color, size, day count and an
 * animate flag, inflates the two texts and applies the fonts from FontManager. It then either
 * prints the count or starts a two-second eased animator from zero whose update listener receives
 * this view.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.AttrStyleables;
import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.EaseOutCubicInterpolator;
import jp.co.alvador.octettruss.android.font.FontManager;

public class DaysText extends LinearLayout {

    public DaysText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int color;
        int size;
        boolean animate;


        // Index 0 holds the day count as a float and is cut toward zero, so 12.9 gives 12; index 3
        // is the size, 4 the color and 6 the animate flag, each defaulting to 0 or false.
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, AttrStyleables.CustomText, 0, 0);
        try {

            color = a.getColor(4, 0);
            size = a.getInt(3, 0);
            days = (int)a.getFloat(0, 0f);
            animate = a.getBoolean(6, false);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View textView = inflater.inflate(R.layout.layout_days_text, this);
        valueView = (TextView) textView.findViewById(R.id.value);
        rightLabelView = (TextView) textView.findViewById(R.id.right_label);

        valueView.setTextColor(color);
        rightLabelView.setTextColor(color);
        valueView.setTextSize(size);
        // The label is 60% of the value size, e.g. 12 for a size of 20, both in scaled pixels.
        rightLabelView.setTextSize(size * 0.6f);

        FontManager fontManager = FontManager.getInstance(context);
        Typeface bold = fontManager.getBoldTypeface();
        Typeface regular = fontManager.getRegularTypeface();

        valueView.setTypeface(bold);
        rightLabelView.setTypeface(regular);

        if (animate) {
            animateDays();
        } else {
            valueView.setText(String.format("%d", days));
        }
    }

    /**
     * Package-private so the animation listener in this package can update it.
     */
    TextView valueView;
    private TextView rightLabelView;
    private int days;

    /**
     * Overwrites any text shown so far with the count in %d form.
     */
    public void setValue(int days) {
        this.days = days;
        valueView.setText(String.format("%d", days));
    }

    /**
     * Runs from 0 to the stored count; set the count with setValue first to animate a new one.
     */
    public void animateDays() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, days);
        animator.setDuration(2000);
        animator.setInterpolator(new EaseOutCubicInterpolator());
        animator.addUpdateListener(new DaysTextAnimationListener(this));
        animator.start();
    }


}
