/*
 * Immutable snapshot of one package's received and sent byte counts at a time. It converts to and
 * from database rows that use the same four column names.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

/**
 * Traffic data for a single application
 */
public class ApplicationTraffic {
	private Date mTimestamp;
	private String mPackageName;
	private long mRxBytes;
	private long mTxBytes;

	public ApplicationTraffic(Date timestamp, String packageName, long rxBytes, long txBytes) {
		mTimestamp = timestamp;
		mPackageName = packageName;
		mRxBytes = rxBytes;
		mTxBytes = txBytes;
	}

	/**
	 * Columns are looked up by name. A missing column yields index -1, which the cursor getters do
	 * not accept.
	 */
	public static ApplicationTraffic fromCursor(Cursor cursor) {
		int timestampIndex = cursor.getColumnIndex("timestamp");
		int packageNameIndex = cursor.getColumnIndex("package_name");
		int rxBytesIndex = cursor.getColumnIndex("rx_bytes");
		int txBytesIndex = cursor.getColumnIndex("tx_bytes");

		return new ApplicationTraffic(
				new Date(cursor.getLong(timestampIndex)),
				cursor.getString(packageNameIndex),
				cursor.getLong(rxBytesIndex),
				cursor.getLong(txBytesIndex)
		);
	}

	public Date getTimestamp() {
		return mTimestamp;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public long getRxBytes() {
		return mRxBytes;
	}

	/**
	 * Received plus sent bytes, for example 1000 rx and 200 tx give 1200.
	 */
	public long getTotalBytes() {
		return mRxBytes + mTxBytes;
	}

	/**
	 * The keys match those read by fromCursor, so a saved row reads back into an equal snapshot.
	 * The timestamp is stored as epoch milliseconds.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("timestamp", mTimestamp.getTime());
		cv.put("package_name", mPackageName);
		cv.put("rx_bytes", mRxBytes);
		cv.put("tx_bytes", mTxBytes);
		return cv;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ApplicationTraffic{");
		sb.append("mTimestamp=").append(mTimestamp);
		sb.append(", mPackageName='").append(mPackageName).append('\'');
		sb.append(", mRxBytes=").append(mRxBytes);
		sb.append(", mTxBytes=").append(mTxBytes);
		sb.append('}');
		return sb.toString();
	}
}
