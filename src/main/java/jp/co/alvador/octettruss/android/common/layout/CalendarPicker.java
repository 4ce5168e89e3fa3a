/*
 * Shows a date text that opens a themed DatePickerDialog when tapped and records the picked date.
 * A click listener built from this view, the text and a yyyy/MM/dd format leads to
 * onCalendarClicked, which opens the dialog seeded from the shared Calendar. The dialog's date-set
 * listener leads to onDateSelected, which writes the date into that Calendar, reformats the text,
 * highlights the selector and notifies the optional outside listener.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.DateUtils;

public class CalendarPicker extends RelativeLayout {

    public CalendarPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.layout_calendar, this);
        dateSelectView = findViewById(R.id.date_select);
        TextView calendarText = (TextView)findViewById(R.id.calendar_text);
        // The same format instance is handed through both listeners, so clicks and picks render
        // identically.
        View.OnClickListener cl = CalendarPickerClickListener.create(this, calendarText, new SimpleDateFormat("yyyy/MM/dd"));
        calendarText.setOnClickListener(cl);

    }

    /**
     * Holds the current date; it seeds each dialog and collects each pick.
     */
    private Calendar calendar = Calendar.getInstance();

    private View dateSelectView;
    private DatePickerDialog.OnDateSetListener dateSetListener;

    /**
     * Calendar.MONTH is zero-based, as DatePickerDialog expects, so January passes as 0 with no
     * adjustment.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
        int y = calendar.get(Calendar.YEAR);
        int mo = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dp = new DatePickerDialog(getContext(), R.style.MyDialogTheme, listener, y, mo, d);
        dp.show();
    }

    /**
     * Package-private so the helper listener classes in this package can call it; the clicked view
     * is not used.
     */
    final void onCalendarClicked(final TextView calendarText, final SimpleDateFormat dateFormat, View v) {

        DatePickerDialog.OnDateSetListener listener = CalendarPickerDateSetListener.create(this, calendarText, dateFormat);
        showDatePicker(listener);
    }

    /**
     * The Calendar is updated before formatting so the text reflects the new date; the outside
     * listener runs last and receives the dialog's raw values.
     */
    final void onDateSelected(final TextView calendarText, final SimpleDateFormat dateFormat, DatePicker datePicker, int year, int month, int dayOfMonth) {
        dateSelectView.setBackgroundColor(getResources().getColor(R.color.text_invert));
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendarText.setText(dateFormat.format(DateUtils.toDisplayDate(calendar.getTime())));
        if (dateSetListener != null) {
            dateSetListener.onDateSet(datePicker, year, month, dayOfMonth);
        }

    }

    public void setOnValueChangedListener(DatePickerDialog.OnDateSetListener listener) {
        dateSetListener = listener;
    }

    public void setSelectorEnable(boolean enabled) {
        if (enabled) {
            dateSelectView.setBackgroundColor(getResources().getColor(R.color.text_invert));
        } else {
            dateSelectView.setBackgroundColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * Only seeds the next dialog; the shown text changes after the user picks a date.
     */
    public void setValue(Date date) {
        calendar.setTime(date);
    }

}
