/*
 * One row of the app_cpu table: CPU ticks counted for a package, with a timestamp and a latest
 * date. Rows read from a cursor keep their _id, so save updates them. Records built in memory have
 * no id, so save inserts them.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.util.Date;

public class AppCpuRecord {
	private Integer rowId = null;
	private Date timestamp;
	private long ticks;
	private String packageName;
	private Date latestDate;

	/**
	 * Columns are found by name, and both dates come from epoch-millisecond longs.
	 */
	public AppCpuRecord(Cursor cursor) throws ParseException {
		this.rowId = cursor.getInt(cursor.getColumnIndex("_id"));

		long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
		this.timestamp = new Date(timestamp);

		this.packageName = cursor.getString(cursor.getColumnIndex("packagename"));
		this.ticks = cursor.getLong(cursor.getColumnIndex("ticks"));

		long latestTimestamp = cursor.getLong(cursor.getColumnIndex("latest_date"));
		latestDate = new Date(latestTimestamp);
	}

	public AppCpuRecord(Date timestamp, String packageName, long ticks) {
		this.timestamp = timestamp;
		this.packageName = packageName;
		this.ticks = ticks;
		// A new record starts with its latest date being the same Date instance as its timestamp.
		latestDate = timestamp;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void save(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("timestamp", timestamp.getTime());
		values.put("packagename", packageName);
		values.put("ticks", ticks);
		values.put("latest_date", latestDate.getTime());

		// A null rowId means the record did not come from the table, so it is inserted. Otherwise
		// the row with that _id is updated.
		if (null == rowId) {
			db.insert("app_cpu", null, values);
		} else {
			db.update("app_cpu", values,
					"_id = ?", new String[]{String.valueOf(rowId)});
		}
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Only ticks are combined, for example 120 plus 30 gives 150. The other record's timestamp and
	 * latest date are ignored.
	 */
	public void merge(AppCpuRecord other) {
		ticks += other.ticks;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setLatestDate(Date latestDate) {
		this.latestDate = latestDate;
	}

	public long getTicks() {
		return ticks;
	}

	public Date getLatestDate() {
		return latestDate;
	}
}
