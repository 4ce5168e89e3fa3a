/*
 * Date-set listener that carries a CalendarPicker, a target TextView and a date format into the
 * dialog callback. It passes them, with the picked year, month and day, to picker.onDateSelected.
 * The month arrives zero-based from the framework and is forwarded unchanged, and create is the
 * only way to build one.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;

final class CalendarPickerDateSetListener implements DatePickerDialog.OnDateSetListener {

  private final CalendarPicker picker;
  private final TextView view;
  private final SimpleDateFormat format;
  
  private CalendarPickerDateSetListener(CalendarPicker picker, TextView view, SimpleDateFormat format) {
    this.picker = picker;
    this.view = view;
    this.format = format;
  }

  public static DatePickerDialog.OnDateSetListener create(CalendarPicker picker, TextView view, SimpleDateFormat format) {
    return new CalendarPickerDateSetListener(picker, view, format);
  }

  @Override
  public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    picker.onDateSelected(view, format, datePicker, year, month, day);
  }
}
