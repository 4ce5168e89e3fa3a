/*
 * One row of the battery table: a charge level, a charging flag and a timestamp. As with the other
 * record types, a row read from a cursor keeps its _id and is updated on save, while a record
 * built in memory is inserted.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.util.Date;

public class BatteryLevelRecord {
	private Integer rowId = null;
	private Date timestamp;
	private boolean charging;
	private float level;

	public BatteryLevelRecord(Cursor cursor) throws ParseException {
		this.rowId = cursor.getInt(cursor.getColumnIndex("_id"));

		long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
		this.timestamp = new Date(timestamp);

		this.level = cursor.getFloat(cursor.getColumnIndex("value"));

		int charging = cursor.getInt(cursor.getColumnIndex("charging"));
		// Charging is stored as 1 or 0. Any stored value other than 1 reads back as not charging.
		this.charging = ( 1 == charging );
	}

	public BatteryLevelRecord(Date timestamp, float level, boolean charging) {
		this.timestamp = timestamp;
		this.level = level;
		this.charging = charging;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void save(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		values.put("timestamp", timestamp.getTime());
		values.put("value", level);
		values.put("charging", charging ? 1 : 0);

		// A null rowId means an insert. Otherwise only the row with the matching _id is changed.
		if (null == rowId) {
			db.insert("battery", null, values);
		} else {
			db.update("battery", values,
					"_id = ?", new String[]{String.valueOf(rowId)});
		}
	}

	public float getLevel() {
		return level;
	}

	public boolean isCharging() {
		return charging;
	}
}
