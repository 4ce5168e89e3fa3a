/*
 * Computes the start and end of the data billing period that contains a given date, using the
 * cycle kind and value stored in AppPreferences. Both public methods read the kind on every call.
 * They dispatch to a monthly closing-day rule, to the calendar month, or to fixed 30-day windows
 * anchored at a stored time. For the monthly and 30-day kinds, a period's end equals the next
 * period's start, so neighbouring periods share that boundary.
 */
package jp.co.alvador.octettruss.android.common;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import jp.co.alvador.octettruss.android.b.AppPreferences;

public class BillingCycle {

  private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

  public static Date getPeriodStart(Context context, Date target) {
    Date periodStart;

    CycleType cycleType = AppPreferences.getDataPeriodType(context);
    switch (cycleType) {
      case MONTHLY:
        periodStart = getMonthlyPeriodStart(context, target);
        break;
      case END_OF_THE_MONTH:
        periodStart = DateUtils.getMonthStart(target);
        break;
      case DAYS_30:
        periodStart = getThirtyDayPeriodStart(context, target);
        break;
      default:
        // Reached only by a CycleType constant that none of the cases handle.
        throw new UnsupportedOperationException();
    }

    return periodStart;
  }

  public static Date getPeriodEnd(Context context, Date target) {
    Date periodEnd;

    CycleType dataPeriodType = AppPreferences.getDataPeriodType(context);
    switch (dataPeriodType) {
      case MONTHLY:
        periodEnd = getMonthlyPeriodEnd(context, target);
        break;
      case END_OF_THE_MONTH:
        periodEnd = DateUtils.getMonthEnd(target);
        break;
      case DAYS_30:
        periodEnd = getThirtyDayPeriodEnd(context, target);
        break;
      default:
        throw new UnsupportedOperationException();
    }

    return periodEnd;
  }

  private static Date getMonthlyPeriodStart(Context context, Date target) {
    // For the monthly kind the stored value is the closing day of the month, and the period begins
    // on the day after it.
    int dataPeriodDay = (int) AppPreferences.getDataPeriodValue(context);

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(target);
    DateUtils.resetTime(calendar);

    int day = calendar.get(Calendar.DAY_OF_MONTH);
    // A target on the start day itself (day 26 here) starts the new cycle that day.
    if (day < dataPeriodDay + 1) {
      // With closing day 25, March 10 steps back to February and yields February 26, while March
      // 26 stays in March and yields March 26.
      calendar.add(Calendar.MONTH, -1);
    }
    return getDayAfterClosing(calendar, dataPeriodDay);
  }

  private static Date getMonthlyPeriodEnd(Context context, Date target) {
    int dataPeriodDay = (int) AppPreferences.getDataPeriodValue(context);

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(target);
    DateUtils.resetTime(calendar);

    int day = calendar.get(Calendar.DAY_OF_MONTH);
    if (day >= dataPeriodDay + 1) {
      // With closing day 25, March 10 stays in March and yields March 26, while March 26 moves to
      // April and yields April 26.
      calendar.add(Calendar.MONTH, 1);
    }
    return getDayAfterClosing(calendar, dataPeriodDay);
  }

  /**
   * The day after the calendar month's closing day. A closing day past the month's length closes
   * the cycle on its last day, so 31 in April gives May 1 and 30 in February gives March 1.
   */
  private static Date getDayAfterClosing(Calendar calendar, int dataPeriodDay) {
    int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    calendar.set(Calendar.DAY_OF_MONTH, Math.min(dataPeriodDay, lastDay));
    calendar.add(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime();
  }

  private static Date getThirtyDayPeriodStart(Context context, Date target) {
    // For the 30-day kind the stored value is an anchor time in epoch milliseconds.
    long startOfCurrentCycle = AppPreferences.getDataPeriodValue(context);
    long diffMillis = target.getTime() - startOfCurrentCycle;
    // Whole days are counted by truncating division. With the anchor at midnight, a target 45 days
    // and 3 hours later gives 45 days, cycle 1, and a start 30 days after the anchor.
    int diffDays = (int) (diffMillis / ONE_DAY_MILLIS);
    int diffCycleNum = diffDays / 30;
    long periodStart = startOfCurrentCycle + (diffCycleNum * 30 * ONE_DAY_MILLIS);
    return new Date(periodStart);
  }

  private static Date getThirtyDayPeriodEnd(Context context, Date target) {
    long startOfCurrentCycle = AppPreferences.getDataPeriodValue(context);
    long diffMillis = target.getTime() - startOfCurrentCycle;
    int diffDays = (int) (diffMillis / ONE_DAY_MILLIS);
    int diffCycleNum = diffDays / 30;
    // For the same 45-day target the end is 60 days after the anchor, which is where the next
    // window starts.
    long periodEnd = startOfCurrentCycle + (diffCycleNum + 1) * 30 * ONE_DAY_MILLIS;
    return new Date(periodEnd);
  }
}
