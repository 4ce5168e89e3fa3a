/*
 * Extends NumberPicker with setters for the wheel text color and divider color, which the
 * framework does not expose, by writing private NumberPicker fields through reflection. Both
 * setters look up fields by name, so they depend on the platform's NumberPicker keeping those
 * fields. When a lookup fails, the text color setter returns false and the divider setter leaves
 * the divider as it was.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class OTNumberPicker extends NumberPicker {


    public OTNumberPicker(Context context) {
        super(context);
    }

    public OTNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OTNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the color of the selector wheel.
     *
     * @return true if successful.
     */
    public boolean setSelectorTextColor(int color) {
        // Only an EditText child, the picker's input field, triggers the change. The loop returns
        // on the first success; if reflection throws, it moves on to the next child and ends with
        // false.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child instanceof EditText) {
                try {
                    Field selectorWheelPaintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint) selectorWheelPaintField.get(this)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    // Both the painted wheel numbers and the input field get the color, and
                    // invalidate redraws the wheel with it.
                    invalidate();
                    return true;
                } catch (NoSuchFieldException e) {
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                }
            }
        }
        return false;
    }

    /**
     * Sets the color of the dividers.
     */
    public void setDividerColor(int color) {
        // Scans the declared fields by name instead of calling getDeclaredField, so a missing
        // field simply ends the loop without an exception.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if(pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    // Replaces the divider drawable with a solid color; if this throws, the
                    // exception is printed and the previous divider stays.
                    pf.set(this, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

}
