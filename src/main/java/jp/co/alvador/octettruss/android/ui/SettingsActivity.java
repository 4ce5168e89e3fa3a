package jp.co.alvador.octettruss.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.common.layout.CalendarPicker;
import jp.co.alvador.octettruss.android.common.layout.DataLimitPicker;
import jp.co.alvador.octettruss.android.common.layout.LastDayPicker;

/**
 * Changes the two settings the walkthrough sets: the mobile data limit and the billing cycle.
 * Each pick is saved at once, in the walkthrough's form; a limit or cycle that differs from the
 * stored one also clears the notification times, so the new period is notified afresh.
 */
public class SettingsActivity extends BaseActivity {
    private Spinner spinner;
    LastDayPicker lastDayPicker;
    CalendarPicker calendarPicker;
    TextView closeAtMonthEndText;
    /**
     * The cycle shown by the spinner; a value is saved for it when one is picked.
     */
    CycleType periodType;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    void onLimitPicked(long byteSize) {
        trackEvent(R.string.ga_category_settings_mobile_data_limit,
                R.string.ga_action_picker_select, R.string.ga_label_int_value);

        // As in the walkthrough, only a positive size is stored.
        if (byteSize > 0 && byteSize != AppPreferences.getDataLimit(this)) {
            AppPreferences.setDataLimit(this, byteSize);
            AppPreferences.clearNotifiedTimes(this);
        }
    }

    void onDaysPicked(int newVal) {
        trackEvent(R.string.ga_category_settings_mobile_data_period,
                R.string.ga_action_picker_select, R.string.ga_label_int_value);

        // Taken as the day of the month.
        savePeriod(CycleType.MONTHLY, newVal);
    }

    void onDatePicked(int year, int monthOfYear, int dayOfMonth) {
        trackEvent(R.string.ga_category_settings_mobile_data_period,
                R.string.ga_action_picker_select, R.string.ga_label_int_value);

        // monthOfYear is zero-based, as DatePicker passes it. The result is local midnight of the
        // picked day, as the walkthrough stores it.
        final Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        savePeriod(CycleType.DAYS_30, calendar.getTime().getTime());
    }

    /**
     * Shows only the input of the chosen cycle. Month end needs no input, so it is saved at once;
     * the other cycles are saved when their value is picked.
     */
    void onPeriodSelected(int position) {
        lastDayPicker.setVisibility(View.INVISIBLE);
        calendarPicker.setVisibility(View.INVISIBLE);
        closeAtMonthEndText.setVisibility(View.INVISIBLE);

        // The selector is highlighted while the shown cycle is the stored one, whose value the
        // picker shows.
        switch (position) {
            case 0:
                periodType = CycleType.MONTHLY;
                lastDayPicker.setVisibility(View.VISIBLE);
                lastDayPicker.setSelectorEnable(periodType == AppPreferences.getDataPeriodType(this));
                break;
            case 1:
                periodType = CycleType.DAYS_30;
                calendarPicker.setVisibility(View.VISIBLE);
                calendarPicker.setSelectorEnable(periodType == AppPreferences.getDataPeriodType(this));
                break;
            case 2:
                periodType = CycleType.END_OF_THE_MONTH;
                closeAtMonthEndText.setVisibility(View.VISIBLE);
                savePeriod(periodType, 0L);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the cycle as DataPeriodFragment does. Nothing is written for a day outside 1..31 or
     * for the stored cycle itself, so the notification times are kept then.
     */
    private void savePeriod(final CycleType periodType, final long period) {
        if (periodType == CycleType.MONTHLY && !(1 <= period && period <= 31)) {
            return;
        }
        if (periodType == AppPreferences.getDataPeriodType(this)
                && period == AppPreferences.getDataPeriodValue(this)) {
            return;
        }
        AppPreferences.setDataPeriodType(this, periodType);
        AppPreferences.setDataPeriodValue(this, period);
        AppPreferences.clearNotifiedTimes(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings_title);

        // The limit picker starts at the stored limit.
        final DataLimitPicker dataLimitPicker = (DataLimitPicker) findViewById(R.id.datalimit_picker);
        dataLimitPicker.setupLimitDataSize(AppPreferences.getDataLimit(this));
        dataLimitPicker.setOnValueChangedListener(byteSize -> onLimitPicked(byteSize));

        lastDayPicker = (LastDayPicker) findViewById(R.id.lastday_picker);
        lastDayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onDaysPicked(newVal));

        calendarPicker = (CalendarPicker) findViewById(R.id.calendar_picker);
        calendarPicker.setOnValueChangedListener((view, year, month, day) -> onDatePicked(year, month, day));

        closeAtMonthEndText = (TextView) findViewById(R.id.close_at_month_end_text);

        // 周期選択スピナー: the same choices, in the same order, as the walkthrough's
        final ArrayAdapter<String> items = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item);
        items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        items.add(getString(R.string.monthly));
        items.add(getString(R.string.days_30));
        items.add(getString(R.string.close_at_month_end));
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(items);

        // The pickers start at the stored cycle's value.
        periodType = AppPreferences.getDataPeriodType(this);
        final long periodValue = AppPreferences.getDataPeriodValue(this);
        switch (periodType) {
            case MONTHLY:
                spinner.setSelection(0);
                lastDayPicker.setValue((int) periodValue);
                break;
            case DAYS_30:
                spinner.setSelection(1);
                calendarPicker.setValue(new Date(periodValue));
                break;
            case END_OF_THE_MONTH:
                spinner.setSelection(2);
                break;
        }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onPeriodSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // none
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen(R.string.ga_screen_name_settings);
    }
}
