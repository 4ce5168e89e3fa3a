package jp.co.alvador.octettruss.android.common;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers in the default time zone. Day values are local midnights, stepped by calendar day,
 * so a day stays a day across daylight-saving shifts.
 */
public class DateUtils {

  private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

  /**
   * The current moment, to the millisecond.
   */
  public static Date getNow() {
    return new Date();
  }

  /**
   * Local midnight starting today.
   */
  public static Date today() {
    return startOfDay(new Date());
  }

  /**
   * Local midnight starting tomorrow, the exclusive end of today.
   */
  public static Date tomorrow() {
    return addDays(today(), 1);
  }

  /**
   * Local midnight starting the day of date: 2015/03/10 13:45 gives 2015/03/10 00:00.
   */
  public static Date startOfDay(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    resetTime(calendar);
    return calendar.getTime();
  }

  /**
   * Same as startOfDay.
   */
  public static Date truncateToDay(Date date) {
    return startOfDay(date);
  }

  /**
   * Same as startOfDay; only the day of the result is meant to be shown.
   */
  public static Date toDisplayDate(Date date) {
    return startOfDay(date);
  }

  /**
   * Calendar days, so midnight stays midnight. Negative days go back.
   */
  public static Date addDays(Date date, int days) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.DAY_OF_MONTH, days);
    return calendar.getTime();
  }

  /**
   * A day past the new month's length is clamped to its last day: Mar 31 minus one month gives
   * Feb 28 (29 in a leap year).
   */
  public static Date addMonths(Date date, int months) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.add(Calendar.MONTH, months);
    return calendar.getTime();
  }

  /**
   * Elapsed hours: -24 is always 24 hours earlier, even across a daylight-saving shift.
   */
  public static Date addHours(Date date, int hours) {
    return new Date(date.getTime() + TimeUnit.HOURS.toMillis(hours));
  }

  /**
   * Moves date by millis. A null date (an empty store) gives null.
   */
  public static Date shiftDate(Date date, long millis) {
    if (date == null) {
      return null;
    }
    return new Date(date.getTime() + millis);
  }

  /**
   * Elapsed time from since to date in milliseconds, negative when date is earlier. The battery
   * rate is a level change over this, which toMinutes scales by 60000 into a change per minute.
   */
  public static long millisBetween(Date date, Date since) {
    return date.getTime() - since.getTime();
  }

  /**
   * Whole days from since to date, negative when date is earlier: daysBetween(Mar 31, Mar 1) is
   * 30. Meant for start-of-day dates; rounding absorbs a daylight-saving hour.
   */
  public static int daysBetween(Date date, Date since) {
    return (int) Math.round((date.getTime() - since.getTime()) / (double) ONE_DAY_MILLIS);
  }

  /**
   * Local midnight of the first day of target's month.
   */
  public static Date getMonthStart(Date target) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(target);
    resetTime(calendar);
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    return calendar.getTime();
  }

  /**
   * Local midnight of the first day of the next month, the exclusive end of target's month, as
   * the other cycles' period ends are.
   */
  public static Date getMonthEnd(Date target) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(getMonthStart(target));
    calendar.add(Calendar.MONTH, 1);
    return calendar.getTime();
  }

  /**
   * Sets the time of day to 00:00:00.000 and keeps the date.
   */
  public static void resetTime(Calendar calendar) {
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
  }

  /**
   * Same as resetTime.
   */
  public static void clearTime(Calendar calendar) {
    resetTime(calendar);
  }

  /**
   * Start of the chart's display range around today: 15 days before today's midnight, the left
   * half of its 31 days.
   */
  public static Date getRangeStart() {
    return addDays(today(), -15);
  }

  /**
   * End of the chart's display range: 16 days after today's midnight, the right half.
   */
  public static Date getRangeEnd() {
    return addDays(today(), 16);
  }
}
