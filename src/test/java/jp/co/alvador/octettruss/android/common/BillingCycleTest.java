/*
 * Robolectric tests that store a cycle type and value through AppPreferences, then ask
 * BillingCycle for the period around a target date. The day helper builds local midnight from a
 * 1-based month, and assertPeriod checks both bounds for one target, so each case reads as target,
 * start, end.
 */
package jp.co.alvador.octettruss.android.common;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import jp.co.alvador.octettruss.android.b.AppPreferences;

import static org.junit.Assert.assertEquals;

/**
 * Period bounds for each cycle type, as AppPreferences holds the walkthrough's choice. Ends are
 * exclusive: the next period's start.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingCycleTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    private static Date day(int year, int month, int dayOfMonth) {
        // GregorianCalendar counts months from 0, hence the shift; the time is midnight in the
        // default time zone.
        return new GregorianCalendar(year, month - 1, dayOfMonth).getTime();
    }

    private void assertPeriod(Date target, Date start, Date end) {
        // Both bounds are compared as exact instants, so they must fall on midnight.
        assertEquals(start, BillingCycle.getPeriodStart(app, target));
        assertEquals(end, BillingCycle.getPeriodEnd(app, target));
    }

    @Test
    public void monthlyStartsTheDayAfterTheClosingDay() {
        AppPreferences.setDataPeriodType(app, CycleType.MONTHLY);
        // 25 is the closing day, so a period runs from the 26th to the 26th of the next month.
        AppPreferences.setDataPeriodValue(app, 25);
        // A time of day inside the period must still give midnight bounds.
        Date noon = new Date(day(2015, 3, 10).getTime() + TimeUnit.HOURS.toMillis(12));
        assertPeriod(noon, day(2015, 2, 26), day(2015, 3, 26));
        // The closing day still belongs to the old period; the start day opens the new one.
        assertPeriod(day(2015, 3, 25), day(2015, 2, 26), day(2015, 3, 26));
        assertPeriod(day(2015, 3, 26), day(2015, 3, 26), day(2015, 4, 26));
        // 31 December crosses the year, so the period ends on 26 January 2016.
        assertPeriod(day(2015, 12, 31), day(2015, 12, 26), day(2016, 1, 26));
    }

    @Test
    public void monthlyClosingDayPastAMonthsEndClosesOnItsLastDay() {
        AppPreferences.setDataPeriodType(app, CycleType.MONTHLY);
        // 31 closes on each month's last day: April has 30 days, giving 1 April to 1 May, and
        // February 2015 has 28, giving 1 February to 1 March.
        AppPreferences.setDataPeriodValue(app, 31);
        assertPeriod(day(2015, 4, 15), day(2015, 4, 1), day(2015, 5, 1));
        assertPeriod(day(2015, 2, 28), day(2015, 2, 1), day(2015, 3, 1));

        AppPreferences.setDataPeriodValue(app, 30);
        // With 30, January closes on the 30th, so the period starts 31 January; February closes on
        // its 28th, so the period ends 1 March.
        assertPeriod(day(2015, 2, 15), day(2015, 1, 31), day(2015, 3, 1));
        assertPeriod(day(2015, 3, 1), day(2015, 3, 1), day(2015, 3, 31));
        // 31 January lies after January's closing day, so it already opens the period that ends 1
        // March.
        assertPeriod(day(2015, 1, 31), day(2015, 1, 31), day(2015, 3, 1));
    }

    @Test
    public void endOfTheMonthIsTheCalendarMonth() {
        AppPreferences.setDataPeriodType(app, CycleType.END_OF_THE_MONTH);
        // 2016 is a leap year, so 29 February still belongs to February.
        assertPeriod(day(2016, 2, 29), day(2016, 2, 1), day(2016, 3, 1));
        assertPeriod(day(2015, 12, 1), day(2015, 12, 1), day(2016, 1, 1));
    }

    @Test
    public void thirtyDaysCountsWholeCyclesFromThePickedDay() {
        long anchor = day(2015, 1, 10).getTime();
        long days = TimeUnit.DAYS.toMillis(1);
        AppPreferences.setDataPeriodType(app, CycleType.DAYS_30);
        // For DAYS_30 the stored value is the anchor's time in milliseconds, not a day number.
        AppPreferences.setDataPeriodValue(app, anchor);
        // Day 65 lies in the third cycle: 65 / 30 gives 2 whole cycles, so the period starts at
        // day 60 and ends at day 90.
        assertPeriod(new Date(anchor + 65 * days), new Date(anchor + 60 * days), new Date(anchor + 90 * days));
        // Exactly day 30 opens the second cycle.
        assertPeriod(new Date(anchor + 30 * days), new Date(anchor + 30 * days), new Date(anchor + 60 * days));
        // One millisecond earlier still belongs to the first cycle, which starts at the anchor.
        assertPeriod(new Date(anchor + 30 * days - 1), new Date(anchor), new Date(anchor + 30 * days));
    }
}
