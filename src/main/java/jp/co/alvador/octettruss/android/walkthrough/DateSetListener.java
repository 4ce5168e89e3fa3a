/*
 * Forwards a DatePickerDialog's date-set callback to DataPeriodFragment.onDatePicked, using only
 * the fragment reference it was built with.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Fragment's reference that has this.
     */
    private final DataPeriodFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment DataPeriodFragment
     */
    private DateSetListener(DataPeriodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param fragment DataPeriodFragment
     * @return DateSetListener
     */
    public static DatePickerDialog.OnDateSetListener of(DataPeriodFragment fragment) {
        // The constructor is private, so this factory is the only way to build one, and each call
        // returns a new instance.
        return new DateSetListener(fragment);
    }

    /** {@inheritDoc} */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Year, month and day are passed through exactly as the dialog reports them, with no
        // conversion.
        fragment.onDatePicked(view, year, monthOfYear, dayOfMonth);
    }
}
