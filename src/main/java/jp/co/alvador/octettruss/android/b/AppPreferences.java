/*
 * Static accessors over the single private preferences file named by NAME. The file holds the data
 * period type and value, a data limit, activation and initialization flags, and the times the
 * limit, 90 percent and 50 percent notices were recorded. Every write opens a fresh editor and
 * uses apply. Readers fall back to defaults when a key is absent.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import jp.co.alvador.octettruss.android.common.CycleType;

public class AppPreferences {
	public static final String NAME = "octettruss";

	private static final String KEY_DATA_PERIOD_TYPE = "dataperiodtype";
	private static final String KEY_DATA_PERIOD_VALUE = "dataperiodvalue";
	private static final String KEY_DATA_LIMIT = "limitdatasize";
	private static final String KEY_ACTIVATED = "activated";
	private static final String KEY_INITIALIZED = "initialized";
	private static final String KEY_REACHED_LIMIT_NOTIFIED_AT = "reached_limit_notified_at";
	private static final String KEY_REACHED_90_PERCENT_NOTIFIED_AT = "reached_90_percent_notified_at";
	private static final String KEY_REACHED_50_PERCENT_NOTIFIED_AT = "reached_50_percent_notified_at";

	public static void setDataPeriodType(Context context, CycleType type) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_DATA_PERIOD_TYPE, type.name());
		editor.apply();
	}

	public static CycleType getDataPeriodType(Context context) {
		CycleType type;
		try {
			SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
			// When the key is absent, END_OF_THE_MONTH is returned. The catch also yields
			// END_OF_THE_MONTH when the stored text is not a CycleType name or the key holds a
			// non-string value.
			type = CycleType.valueOf(
					preferences.getString(KEY_DATA_PERIOD_TYPE, CycleType.END_OF_THE_MONTH.name()));
		} catch (Exception e) {
			type = CycleType.END_OF_THE_MONTH;
		}
		return type;
	}

	public static void setDataPeriodValue(Context context, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(KEY_DATA_PERIOD_VALUE, value);
		editor.apply();
	}

	public static long getDataPeriodValue(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// Defaults to 1 when no period value was saved.
		return preferences.getLong(KEY_DATA_PERIOD_VALUE, 1);
	}

	public static void setDataLimit(Context context, long limit) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putLong(KEY_DATA_LIMIT, limit);
		editor.apply();
	}

	public static long getDataLimit(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// Defaults to 0 when no limit was saved.
		return preferences.getLong(KEY_DATA_LIMIT, 0);
	}

	public static void setActivated(Context context, boolean activated) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_ACTIVATED, activated);
		editor.apply();
	}

	public static boolean isActivated(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_ACTIVATED, false);
	}

	public static void setInitialized(Context context, boolean initialized) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(KEY_INITIALIZED, initialized);
		editor.apply();
	}

	public static boolean isInitialized(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(KEY_INITIALIZED, false);
	}

	/**
	 * Unlike isInitialized, this is true whenever the key exists, even if its stored value is
	 * false. Application uses it to tell a first run from an upgrade.
	 */
	public static boolean hasInitializedKey(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).contains(KEY_INITIALIZED);
	}

	public static void setLimitNotifiedAt(Context context, Date date) {
		// date must be non-null. Its epoch milliseconds are what get stores and reads back.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putLong(KEY_REACHED_LIMIT_NOTIFIED_AT, date.getTime()).apply();
	}

	public static void set90PercentNotifiedAt(Context context, Date date) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putLong(KEY_REACHED_90_PERCENT_NOTIFIED_AT, date.getTime()).apply();
	}

	public static void set50PercentNotifiedAt(Context context, Date date) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putLong(KEY_REACHED_50_PERCENT_NOTIFIED_AT, date.getTime()).apply();
	}

	public static Date getLimitNotifiedAt(Context context) {
		long time = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getLong(KEY_REACHED_LIMIT_NOTIFIED_AT, 0);
		// 0 is the "never recorded" marker and maps to null. A date exactly at epoch 0 would also
		// read back as null.
		return 0 == time ? null : new Date(time);
	}

	public static Date get90PercentNotifiedAt(Context context) {
		long time = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getLong(KEY_REACHED_90_PERCENT_NOTIFIED_AT, 0);
		return 0 == time ? null : new Date(time);
	}

	public static Date get50PercentNotifiedAt(Context context) {
		long time = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
				.getLong(KEY_REACHED_50_PERCENT_NOTIFIED_AT, 0);
		return 0 == time ? null : new Date(time);
	}

	/**
	 * Removes all three notice times in one edit, so each getter returns null afterwards.
	 */
	public static void clearNotifiedTimes(Context context) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.remove(KEY_REACHED_LIMIT_NOTIFIED_AT)
				.remove(KEY_REACHED_90_PERCENT_NOTIFIED_AT)
				.remove(KEY_REACHED_50_PERCENT_NOTIFIED_AT)
				.apply();
	}
}
