/*
 * Reacts to a choice in the cycle spinner by showing only the input that fits the chosen cycle on
 * DataPeriodFragment and recording the cycle type there. It writes the fragment's lastDayPicker,
 * calendarPicker, closeAtMonthEndText, periodType and periodDay fields directly, then asks the
 * fragment to refresh its next button from those two values.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.view.View;
import android.widget.AdapterView;

import jp.co.alvador.octettruss.android.common.CycleType;

class PeriodSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Fragment reference that has instance of this class.
     */
    final DataPeriodFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment DataPeriodFragment
     */
    PeriodSelectedListener(DataPeriodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // hide all pickers.
        this.fragment.lastDayPicker.setVisibility(View.INVISIBLE);
        this.fragment.calendarPicker.setVisibility(View.INVISIBLE);
        this.fragment.closeAtMonthEndText.setVisibility(View.INVISIBLE);

        // show the picker for the selected cycle
        switch (position) {
        // monthly
        case 0:
            this.fragment.lastDayPicker.setVisibility(View.VISIBLE);
            // The shown picker starts with its selector disabled; the same happens for the
            // calendar picker in the next case.
            this.fragment.lastDayPicker.setSelectorEnable(false);
            this.fragment.periodType = CycleType.MONTHLY;
            break;
        // every 30 days
        case 1:
            this.fragment.calendarPicker.setVisibility(View.VISIBLE);
            this.fragment.calendarPicker.setSelectorEnable(false);
            this.fragment.periodType = CycleType.DAYS_30;
            break;
        // monthly (end of month)
        case 2:
            this.fragment.closeAtMonthEndText.setVisibility(View.VISIBLE);
            this.fragment.periodType = CycleType.END_OF_THE_MONTH;
            break;
        // Any other position leaves every input hidden and periodType unchanged, and that old type
        // still reaches updateNextButton below.
        default:
            break;
        }

        // The day is reset on every selection, so a day picked under an earlier cycle never
        // carries over; updateNextButton therefore always sees day 0 right after a spinner change.
        this.fragment.periodDay = 0;
        fragment.updateNextButton(fragment.periodType, fragment.periodDay);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // none
    }
}
