/*
 * Wraps a styled number wheel for choosing a day of the month from 1 to 31, starting at 31, above
 * a selector view whose color shows the enabled state. Changes reach outside code only after
 * setOnValueChangedListener installs a wrapper listener that calls onDayChanged. That method
 * records the day, highlights the selector and then forwards the event to the caller's listener.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import jp.co.alvador.octettruss.android.R;

public class LastDayPicker extends RelativeLayout {

    private OTNumberPicker dayPicker;
    private View dateSelectView;

    public LastDayPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_lastday, this);
        dateSelectView = findViewById(R.id.date_select);
        dayPicker = (OTNumberPicker)findViewById(R.id.date_picker);
        // Blocking descendant focus stops the wheel's text field from taking keyboard input.
        dayPicker.setDescendantFocusability(OTNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setSelectorTextColor(getResources().getColor(R.color.text_invert));
        dayPicker.setDividerColor(getResources().getColor(R.color.main));
        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);
        dayPicker.setValue(31);

    }

    private int day;

    /**
     * The forwarded listener is called without a null check, so setOnValueChangedListener needs a
     * non-null listener.
     */
    final void onDayChanged(final NumberPicker.OnValueChangeListener listener, NumberPicker picker, int oldValue, int value) {
        day = value;
        if (day > 0) {
            dateSelectView.setBackgroundColor(getResources().getColor(R.color.text_invert));
        } else {
            dateSelectView.setBackgroundColor(getResources().getColor(R.color.gray));
        }
        listener.onValueChange(picker, oldValue, value);
    }

    /**
     * Each call replaces the wheel's previous listener.
     */
    public void setOnValueChangedListener(NumberPicker.OnValueChangeListener listener) {
        dayPicker.setOnValueChangedListener(LastDayPickerValueListener.create(this, listener));
    }

    public void setSelectorEnable(boolean enabled) {
        if (enabled) {
            dateSelectView.setBackgroundColor(getResources().getColor(R.color.text_invert));
        } else {
            dateSelectView.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Setting the wheel here does not invoke the change listener, so the selector color is left
     * unchanged.
     */
    public void setValue(int day) {
        this.day = day;
        dayPicker.setValue(day);
    }
}
