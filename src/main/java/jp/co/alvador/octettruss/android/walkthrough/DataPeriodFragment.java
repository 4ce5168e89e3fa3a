/*
 * Walkthrough page where the user picks the billing cycle for mobile data. A spinner offers three
 * cycle types, and a day-of-month picker and a calendar picker supply the value. Picker callbacks
 * store the value in periodDay and re-check whether the activity's start button may be enabled.
 * Enabling it registers a click listener through which the choice is finally written to
 * AppPreferences.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.common.layout.CalendarPicker;
import jp.co.alvador.octettruss.android.common.layout.LastDayPicker;

/**
 * データ周期選択フラグメント:
 */
public class DataPeriodFragment extends BaseWalkthroughFragment {
    private Spinner spinner;
    /**
     * periodDay means a day of month (1–31) under MONTHLY and the epoch milliseconds of the picked
     * date under DAYS_30. It is not used by END_OF_THE_MONTH, which saves 0 instead.
     */
    CycleType periodType;
    long periodDay;
    LastDayPicker lastDayPicker;
    CalendarPicker calendarPicker;
    TextView closeAtMonthEndText;

    public static DataPeriodFragment newInstance() {
        return new DataPeriodFragment();
    }

    @Override
    public void fadeIn() {
        super.fadeIn();
        // Start stays disabled until a picker reports a valid value. Back is available on this
        // page.
        activity.setPositiveButtonState(ButtonState.Disable, null);
        activity.setNegativeButtonState(ButtonState.Enable);
        activity.setPositiveText(getString(R.string.lets_start));
    }

    // 始めるボタンを有効化すると共にイベントを設定
    private void enableNext() {
        // The activity's next handler invokes the listener stored here before it advances, so the
        // period is saved only while the button is enabled.
        activity.setPositiveButtonState(ButtonState.Enable, PeriodClickListener.of(this));
    }

    // 始めるボタンを無効化すると共にイベントを削除
    private void disableNext() {
        // Passing null also clears the listener the activity would otherwise call on next.
        activity.setPositiveButtonState(ButtonState.Disable, null);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_initialization_dataperiod, container, false);
        bindContent(root);

        // 料金期間を設定する数値ピッカーのコンテナ
        lastDayPicker = (LastDayPicker) root.findViewById(R.id.lastday_picker);
        lastDayPicker.setOnValueChangedListener(PickerValueListener.of(this));

        calendarPicker = (CalendarPicker) root.findViewById(R.id.calendar_picker);
        calendarPicker.setOnValueChangedListener(DateSetListener.of(this));

        closeAtMonthEndText = ((TextView) root.findViewById(R.id.close_at_month_end_text));


        // 周期選択スピナー
        final ArrayAdapter<String> items = new ArrayAdapter<>(getActivity().getApplicationContext(),
                android.R.layout.simple_spinner_item);

        items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // 周期タイプの選択肢
        items.add(getResources().getString(R.string.monthly));
        items.add(getResources().getString(R.string.days_30));
        items.add(getResources().getString(R.string.close_at_month_end));
        spinner = (Spinner) root.findViewById(R.id.spinner);
        spinner.setAdapter(items);

        spinner.setOnItemSelectedListener(new PeriodSelectedListener(this));

        // The default is monthly with day 0, which lies outside 1–31. As a result applyPeriodType
        // leaves the day picker untouched and start stays disabled until a day is picked.
        periodType = CycleType.MONTHLY;
        periodDay = 0;

        applyPeriodType(periodType, periodDay);

        return root;
    }

    void onDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.trackEvent(R.string.ga_category_settings_mobile_data_period,
                R.string.ga_action_picker_select,
                R.string.ga_label_int_value);

        // monthOfYear is zero-based in both DatePicker and GregorianCalendar. The time is midnight
        // in the default time zone, and its epoch milliseconds become periodDay.
        final Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        periodDay = calendar.getTime().getTime();
        updateNextButton(periodType, periodDay);
    }

    void onDaysPicked(NumberPicker picker,  int oldVal, int newVal) {
        this.trackEvent(R.string.ga_category_settings_mobile_data_period,
                R.string.ga_action_picker_select,
                R.string.ga_label_int_value);

        // newVal is stored as is, and updateNextButton judges it against the current type. For
        // example, 25 enables start under MONTHLY, while 0 would disable it.
        periodDay = newVal;

        updateNextButton(periodType, periodDay);
    }

    /**
     * 周期タイプに合わせてスピナーの選択とピッカーの値を設定する
     */
    private void applyPeriodType(CycleType cycleType, long day) {
        switch (cycleType) {
            case MONTHLY:
                spinner.setSelection(0);
                // Day 0, the initial default, skips setValue so the picker keeps its own value.
                if (1 <= day && day <= 31) {
                    lastDayPicker.setValue((int)day);
                }
                break;

            case DAYS_30:
                spinner.setSelection(1);
                // The calendar picker is reset to the current date rather than to the day
                // argument.
                final Date date = new Date();
                calendarPicker.setValue(date);
                break;

            case END_OF_THE_MONTH:
                spinner.setSelection(2);
        }
    }

    /**
     * スタートボタン : 周期の設定を保存する
     */
    void onNextClick(View v) {
        savePeriod(periodType, periodDay);
    }

    void updateNextButton(CycleType cycleType, long day) {
        // MONTHLY uses the same 1–31 rule as savePeriod. Under DAYS_30 any positive timestamp
        // counts as a picked date.
        switch (cycleType) {
            case MONTHLY:
                if (1 <= day && day <= 31) {
                    enableNext();
                } else {
                    disableNext();
                }
                break;

            case DAYS_30:
                if (0 < day) {
                    enableNext();
                } else {
                    disableNext();
                }
                break;

            case END_OF_THE_MONTH:
                enableNext();
                break;
        }
    }

    private void savePeriod(final CycleType periodType, final long period) {
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // An out-of-range MONTHLY day writes nothing, so any earlier saved period is left
        // unchanged.
        switch (periodType) {
            case MONTHLY:
                if (1 <= period && period <= 31) {
                    AppPreferences.setDataPeriodType(activity, periodType);
                    AppPreferences.setDataPeriodValue(activity, period);
                }
                break;

            case DAYS_30:
                AppPreferences.setDataPeriodType(activity, periodType);
                AppPreferences.setDataPeriodValue(activity, period);
                break;

            case END_OF_THE_MONTH:
                AppPreferences.setDataPeriodType(activity, periodType);
                // Closing at month end needs no day, so 0 is stored as the value.
                AppPreferences.setDataPeriodValue(activity, 0L);
                break;
        }
    }
}
