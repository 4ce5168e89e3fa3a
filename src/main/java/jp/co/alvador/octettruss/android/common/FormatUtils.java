/*
 * Static helpers that turn byte counts into display numbers and unit labels in binary units,
 * format and parse UTC timestamp text, scale pixel sizes by screen density and truncate dates to
 * the hour. The size helpers choose a unit by comparing the value against powers of 1024. The
 * label arrays map picker indexes back to numbers through parseNumberLabel and parseTensLabel.
 */
package jp.co.alvador.octettruss.android.common;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import jp.co.alvador.octettruss.android.b.StringPair;

public class FormatUtils {

  /**
   * Each index equals its value, 0 through 20; parseNumberLabel reads them back, and an index past
   * 20 throws ArrayIndexOutOfBoundsException.
   */
  public static final String[] NUMBER_LABELS = new String[] {
      "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
      "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20"
  };
  /**
   * Index i holds i times ten as two digits, so parseTensLabel(3) returns 30.
   */
  public static final String[] TENS_LABELS = new String[] {
      "00", "10", "20", "30", "40", "50", "60", "70", "80", "90"
  };

  /**
   * Indexed by the unit index from getUnitIndex: 0 is GB and 1 is MB.
   */
  public static final String[] UNIT_LABELS = new String[] { "GB", "MB"};

  public static int reduceToDigit(long value) {
    // Divides by ten until the value is at most 10, so 4321 becomes 4.
    while (10 < value) {
      value /= 10;
    }
    return (int) value;
  }

  public static int getUnitIndex(long value) {
    // The product 1073741824 fits in an int; values of at least one GiB return 0, and smaller ones
    // return 1.
    long base = 1024 * 1024 *1024;
    if (0 < value / base) {
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * unitIndex 0 means GiB units, anything else MiB. For 1.5 GiB with index 0, the remainder
   * 536870912 reduces to 5.
   */
  public static int getLeadingDigit(long value, long unitIndex) {
    long base;
    if (0 == unitIndex) {
      base = 1024 * 1024 * 1024;
    } else {
      base = 1024 * 1024;
    }

    if (0 < value / base) {
      return reduceToDigit(value % base);
    } else {
      return reduceToDigit(value);
    }
  }

  /**
   * Truncates, so 1.5 GiB with index 0 gives 1.
   */
  public static long toUnits(long value, long unitIndex) {
    if (0 == unitIndex) {
      return value / (1024 * 1024 * 1024);
    } else {
      return value / (1024 * 1024);
    }
  }

  public static int toUnitsInt(long value, long unitIndex) {
    // Narrows with a plain cast, so results above Integer.MAX_VALUE wrap.
    return (int) toUnits(value, unitIndex);
  }

  public static long parseNumberLabel(int i) {
    return Integer.parseInt(NUMBER_LABELS[i]);
  }

  public static long parseTensLabel(int i) {
    return Integer.parseInt(TENS_LABELS[i]);
  }

  public static String formatSize(long value) {
    String text;
    final long byteUnit = 1024;
    final long megaUnit = 1024 * 1024;
    final long gigaUnit = 1024 * 1024 * 1024;
    final long teraUnit = 1024L * 1024 * 1024 * 1024;

    // Each branch divides by the unit of the range the value falls in, so 1536 bytes gives 1.50KB
    // and 1.5 GiB gives 1.50GB. String.format uses the default locale, so the decimal separator
    // can be a comma.
    if (value < megaUnit) {
      String digit = String.format("%.2f", (float) ((double) value / (double) byteUnit));
      text = digit + "KB";
    } else if (value < gigaUnit) {
      String digit = String.format("%.2f", (float) ((double) value / (double) megaUnit));
      text = digit + "MB";
    } else if (value < teraUnit) {
      String digit = String.format("%.2f", (float) ((double) value / (double) gigaUnit));
      text = digit + "GB";
    } else {
      String digit = String.format("%.2f", (float) ((double) value / (double) teraUnit));
      text = digit + "TB";
    }
    return text;

  }

  /**
   * Uses the same thresholds and rounding as formatSize, but returns the number and the unit label
   * separately.
   */
  public static StringPair toSizeValue(long value) {
    String number;
    String unit;

    final long byteUnit = 1024;
    final long megaUnit = 1024 * 1024;
    final long gigaUnit = 1024 * 1024 * 1024;
    final long teraUnit = 1024L * 1024 * 1024 * 1024;

    if (value < megaUnit) {
      number = String.format("%.2f", (float) ((double) value / (double) byteUnit));
      unit = "KB";
    } else if (value < gigaUnit) {
      number = String.format("%.2f", (float) ((double) value / (double) megaUnit));
      unit = "MB";
    } else if (value < teraUnit) {
      number = String.format("%.2f", (float) ((double) value / (double) gigaUnit));
      unit = "GB";
    } else {
      number = String.format("%.2f", (float) ((double) value / (double) teraUnit));
      unit = "TB";
    }

    return new StringPair(number, unit);
  }

  public static String formatUtcDate(Date date) {
    TimeZone utc = TimeZone.getTimeZone("UTC");
    // The trailing Z is a literal, so the text carries no offset, and only the UTC zone set on the
    // formatter makes it UTC. A new formatter is built on each call, so no instance is shared
    // between threads.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    df.setTimeZone(utc);
    return df.format(date);
  }

  public static Date parseUtcDate(String dateString) throws ParseException {
    TimeZone utc = TimeZone.getTimeZone("UTC");
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    df.setTimeZone(utc);
    // Throws ParseException for text that does not match the same pattern; trailing characters
    // after a match are ignored.
    return df.parse(dateString);
  }

  public static int dpToPx(Context context, int dp) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    // Adding 0.5 before truncating rounds positive values to the nearest pixel, so 3 dp at density
    // 1.5 gives 5 px.
    return (int) (dp * displayMetrics.density + 0.5f);
  }

  public static Date truncateToHour(Date date) {
    // Truncation follows UTC hour boundaries, which differ from local ones in zones whose offset
    // is not a whole number of hours.
    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    cal.setTime(date);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    long timestamp = cal.getTimeInMillis();
    return new Date(timestamp);
  }
}
