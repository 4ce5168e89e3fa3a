/*
 * Click listener for the date label that opens the activity's date picker, passing the display
 * format along so the picked date is later shown with it.
 */
package jp.co.alvador.octettruss.android.debug;

import android.view.View;

import java.text.SimpleDateFormat;

final class DateClickListener implements View.OnClickListener {
    private final DebugTrafficActivity2 activity;
    private final SimpleDateFormat format;

    private DateClickListener(DebugTrafficActivity2 activity, SimpleDateFormat format) {
        this.activity = activity;
        this.format = format;
    }

    public static View.OnClickListener create(DebugTrafficActivity2 activity, SimpleDateFormat format) {
        return new DateClickListener(activity, format);
    }

    @Override
    public void onClick(View v) {
        // The activity passes this format into the DateSetListener it creates for the dialog.
        activity.onDateClick(format, v);
    }
}
