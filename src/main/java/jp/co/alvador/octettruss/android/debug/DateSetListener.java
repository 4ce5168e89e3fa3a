/*
 * Receives the date chosen in the picker dialog and forwards the year, month and day, together
 * with the format captured when the dialog was opened, to the activity. The activity then updates
 * its calendar and its date label.
 */
package jp.co.alvador.octettruss.android.debug;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    private final DebugTrafficActivity2 activity;
    private final SimpleDateFormat format;

    private DateSetListener(DebugTrafficActivity2 activity, SimpleDateFormat format) {
        this.activity = activity;
        this.format = format;
    }

    public static DatePickerDialog.OnDateSetListener create(DebugTrafficActivity2 activity, SimpleDateFormat format) {
        return new DateSetListener(activity, format);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        activity.onDateSelected(format, view, year, month, day);
    }
}
