/*
 * Lets the user pick a data limit from three wheels (a whole number, a tens-label digit and a unit
 * of gigabytes or megabytes) and reports the total in bytes. Each wheel's change listener records
 * its position and calls updateSizeLimit with all three stored positions. That method converts
 * them through FormatUtils, recomputes sizeInBytes, colors the selector by whether the total is
 * positive and passes the result to the optional LongValueListener. setupLimitDataSize goes the
 * other way, splitting a byte count into wheel positions.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.FormatUtils;

public class DataLimitPicker extends RelativeLayout {

    private OTNumberPicker sizePicker;
    private OTNumberPicker sizeDecimalPicker;
    private OTNumberPicker sizeUnitPicker;
    private View sizeSelectView;
    private long sizeInBytes;
    /**
     * Bytes per selected unit: 1024^3 for unit index 0, 1024^2 otherwise.
     */
    private long multiplier = 1024 * 1024 * 1024;
    private int unitIndex;
    /**
     * These three hold the last wheel positions, so a change on one wheel is combined with the
     * current positions of the other two.
     */
    private int sizeValue;
    private int decimalValue;
    private LongValueListener valueListener;

    public DataLimitPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_datalimit, this);
        sizeSelectView = findViewById(R.id.size_select);
        sizePicker = (OTNumberPicker)findViewById(R.id.size_picker);
        sizeDecimalPicker = (OTNumberPicker)findViewById(R.id.size_decimal_picker);
        sizeUnitPicker = (OTNumberPicker)findViewById(R.id.size_unit_picker);

        // Blocking descendant focus keeps the wheel's text field from taking input; all three
        // wheels are styled the same and range over the full length of their label arrays.
        sizePicker.setDescendantFocusability(OTNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        sizePicker.setSelectorTextColor(getResources().getColor(R.color.text_invert));
        sizePicker.setDividerColor(getResources().getColor(R.color.main));
        sizePicker.setDisplayedValues(FormatUtils.NUMBER_LABELS );
        sizePicker.setMinValue(0);
        sizePicker.setMaxValue(FormatUtils.NUMBER_LABELS.length - 1);
        sizePicker.setOnValueChangedListener(DataLimitSizeListener.create(this));

        sizeDecimalPicker.setDescendantFocusability(OTNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        sizeDecimalPicker.setSelectorTextColor(getResources().getColor(R.color.text_invert));
        sizeDecimalPicker.setDividerColor(getResources().getColor(R.color.main));
        sizeDecimalPicker.setDisplayedValues(FormatUtils.TENS_LABELS);
        sizeDecimalPicker.setMinValue(0);
        sizeDecimalPicker.setMaxValue(FormatUtils.TENS_LABELS.length - 1);
        sizeDecimalPicker.setOnValueChangedListener(DataLimitDecimalListener.create(this));

        sizeUnitPicker.setDescendantFocusability(OTNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        sizeUnitPicker.setSelectorTextColor(getResources().getColor(R.color.text_invert));
        sizeUnitPicker.setDividerColor(getResources().getColor(R.color.main));
        sizeUnitPicker.setDisplayedValues(FormatUtils.UNIT_LABELS);
        sizeUnitPicker.setMinValue(0);
        sizeUnitPicker.setMaxValue(FormatUtils.UNIT_LABELS.length - 1);
        sizeUnitPicker.setOnValueChangedListener(DataLimitUnitListener.create(this));

    }

    private void updateSizeLimit(int sizePosition, int decimalPosition, int unitPosition) {
        long number = FormatUtils.parseNumberLabel(sizePosition);
        long tens = FormatUtils.parseTensLabel(decimalPosition);
        // The L suffix makes the products long: 3 GB is 3 * 1073741824 = 3221225472, which exceeds
        // the int range.
        long unitBytes = (unitPosition == 0) ? 1024 * 1024 * 1024L : 1024 * 1024L;

        multiplier = unitBytes;
        sizeInBytes = (number * multiplier) + (long)(((tens / 10) * 0.1) * unitBytes);
        // A zero total greys out the selector; any positive total highlights it.
        if (sizeInBytes > 0) {
            sizeSelectView.setBackgroundColor(getResources().getColor(R.color.text_invert));
        } else {
            sizeSelectView.setBackgroundColor(getResources().getColor(R.color.gray));
        }

        if (valueListener != null) {
            valueListener.onValueChanged(sizeInBytes);
        }

    }

    /**
     * Package-private so the listener helpers in this package can reach it; the picker and old
     * value are unused.
     */
    final void onUnitPicked(NumberPicker numberPicker, int oldValue, int value) {
        unitIndex = value;
        multiplier = (unitIndex == 0) ? 1024 * 1024 * 1024 : 1024 * 1024;
        updateSizeLimit(sizeValue, decimalValue, unitIndex);
    }

    final void onDecimalPicked(NumberPicker numberPicker, int oldValue, int value) {
        decimalValue = value;
        updateSizeLimit(sizeValue, decimalValue, unitIndex);
    }

    final void onSizePicked(NumberPicker numberPicker, int oldValue, int value) {
        sizeValue = value;
        updateSizeLimit(sizeValue, decimalValue, unitIndex);
    }

    public void setOnValueChangedListener(LongValueListener listener) {
        valueListener = listener;
    }

    /**
     * Stores the size and sets the wheels without calling valueListener, since
     * NumberPicker.setValue does not fire the change listener; the selector color is also left as
     * it was.
     */
    public void setupLimitDataSize(long size) {

        this.sizeInBytes = size;

        unitIndex = FormatUtils.getUnitIndex(size);
        sizeValue = FormatUtils.toUnitsInt(size, unitIndex);
        decimalValue = FormatUtils.getLeadingDigit(size, unitIndex);
        multiplier = (unitIndex == 0) ? 1024 * 1024 * 1024 : 1024 * 1024;

        // NumberPicker wraps or clamps a position outside a wheel's min and max rather than
        // rejecting it.
        sizeUnitPicker.setValue(unitIndex);
        sizePicker.setValue(sizeValue);
        sizeDecimalPicker.setValue(decimalValue);

    }


}
