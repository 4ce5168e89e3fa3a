/*
 * Click listener that holds a CalendarPicker, a target TextView and a date format. On each click
 * it hands all three, plus the clicked view, to picker.onCalendarClicked. The private constructor
 * leaves create as the only way to build one.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;

final class CalendarPickerClickListener implements View.OnClickListener {
  
  private final CalendarPicker picker;
  private final TextView view;
  private final SimpleDateFormat format;
  
  private CalendarPickerClickListener(CalendarPicker picker, TextView view, SimpleDateFormat format) {
    this.picker = picker;
    this.view = view;
    this.format = format;
  }

  public static View.OnClickListener create(CalendarPicker picker, TextView view, SimpleDateFormat format) {
    return new CalendarPickerClickListener(picker, view, format);
  }

  @Override
  public void onClick(View argView) {    
    picker.onCalendarClicked(view, format, argView);
  }
}
