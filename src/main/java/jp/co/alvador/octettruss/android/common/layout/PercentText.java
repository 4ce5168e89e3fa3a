/*
 * Shows a number as a bold integer part, an optional bold two-digit fraction and a smaller regular
 * unit label, styled from the shared CustomText attributes. The constructor reads color, size,
 * value and the decimal and animate flags, then styles the three inflated texts. It either formats
 * the value through setValue or starts a two-second eased animator from zero whose update listener
 * receives this view.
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

public class PercentText extends LinearLayout {

    public PercentText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int color;
        int size;
        boolean animate;

        // Index 0 is the value, 3 the size, 4 the color, 5 whether to show the fraction (default
        // true) and 6 whether to animate (default false).
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, AttrStyleables.CustomText, 0, 0);
        try {

            color = a.getColor(4, 0);
            size = a.getInt(3, 0);
            value = a.getFloat(0, 0f);
            showDecimal = a.getBoolean(5, true);
            animate = a.getBoolean(6, false);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View textView = inflater.inflate(R.layout.layout_percent_text, this);
        integerView = (TextView)textView.findViewById(R.id.value);
        decimalView = (TextView)textView.findViewById(R.id.value_decimal);
        unitView = (TextView)textView.findViewById(R.id.right_label);
        integerView.setTextColor(color);
        decimalView.setTextColor(color);
        unitView.setTextColor(color);
        integerView.setTextSize(size);
        // The fraction and unit texts are 60% of the integer size, e.g. 18 for a size of 30.
        decimalView.setTextSize(size * 0.6f);
        unitView.setTextSize(size * 0.6f);

        FontManager fontManager = FontManager.getInstance(context);
        Typeface bold = fontManager.getBoldTypeface();
        Typeface regular = fontManager.getRegularTypeface();
        integerView.setTypeface(bold);
        decimalView.setTypeface(bold);
        unitView.setTypeface(regular);
        // Hiding the fraction view pairs with setValue, which then drops the trailing point and
        // leaves the hidden view's text untouched.
        if (!showDecimal) {
            decimalView.setVisibility(View.GONE);
        }

        if (animate) {
            animateValue();
        } else {
            setValue(value);
        }

    }

    /**
     * Package-private so the animation listener in this package can reach them.
     */
    TextView integerView;
    TextView decimalView;
    boolean showDecimal;
    private float value;
    private TextView unitView;

    /**
     * Uses the same 60% ratio as the constructor, so resizing keeps the proportions.
     */
    public void setSize(int size) {
        integerView.setTextSize(size);
        decimalView.setTextSize(size * 0.6f);
        unitView.setTextSize(size * 0.6f);
    }

    public void setTextColor(int color) {
        integerView.setTextColor(color);
        decimalView.setTextColor(color);
        unitView.setTextColor(color);
    }

    public void setValue(float value) {
        this.value = value;

        // Pads to at least two digits: 7.456 shows "07." and "46", and 123.5 shows "123." and
        // "50". With decimals the value is rounded to hundredths first, so 7.996 shows "08." and
        // "00"; without them the integer part is cut.
        long hundredths = Math.round(value * 100.0);
        integerView.setText(String.format("%02d", showDecimal ? hundredths / 100 : (long) value) + (showDecimal ? "." : ""));
        if (showDecimal) {
            decimalView.setText(String.format("%1$02d", hundredths % 100));
        }

    }

    /**
     * Animates from 0 to the stored value, which is only assigned by the constructor or setValue.
     */
    public void animateValue() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, value);
        animator.setDuration(2000);
        animator.setInterpolator(new EaseOutCubicInterpolator());
        animator.addUpdateListener(new PercentTextAnimationListener(this));
        animator.start();
    }

}
