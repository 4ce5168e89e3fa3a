/*
 * Immutable snapshot of device-wide byte counters at a moment, kept as total and mobile, each
 * split into received and sent. It converts to and from database rows with matching column names.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

/**
 * Traffic data for the whole device
 */
public class DeviceTraffic {
	private Date mTimestamp;
	private long mTotalRxBytes;
	private long mTotalTxBytes;

	private long mMobileRxBytes;
	private long mMobileTxBytes;

	public DeviceTraffic(Date timestamp, long totalRxBytes, long totalTxBytes,
	                     long mobileRxBytes, long mobileTxBytes) {
		mTimestamp = timestamp;
		mTotalRxBytes = totalRxBytes;
		mTotalTxBytes = totalTxBytes;
		mMobileRxBytes = mobileRxBytes;
		mMobileTxBytes = mobileTxBytes;
	}

	/**
	 * Columns are found by name, and the timestamp is rebuilt from epoch milliseconds.
	 */
	public static DeviceTraffic fromCursor(Cursor cursor) {
		int timestampIndex = cursor.getColumnIndex("timestamp");
		int totalRxBytesIndex = cursor.getColumnIndex("total_rx_bytes");
		int totalTxBytesIndex = cursor.getColumnIndex("total_tx_bytes");
		int mobileRxBytesIndex = cursor.getColumnIndex("mobile_rx_bytes");
		int mobileTxBytesIndex = cursor.getColumnIndex("mobile_tx_bytes");

		return new DeviceTraffic(
				new Date(cursor.getLong(timestampIndex)),
				cursor.getLong(totalRxBytesIndex),
				cursor.getLong(totalTxBytesIndex),
				cursor.getLong(mobileRxBytesIndex),
				cursor.getLong(mobileTxBytesIndex)
		);
	}

	public Date getTimestamp() {
		return mTimestamp;
	}

	/**
	 * Total received plus total sent, for example 5000 + 800 = 5800.
	 */
	public long getTotalBytes() {
		return mTotalRxBytes + mTotalTxBytes;
	}

	/**
	 * Mobile received plus mobile sent, for example 300 + 50 = 350. It is a subset of the total
	 * figures only if the stored counters keep that relation.
	 */
	public long getMobileBytes() {
		return mMobileRxBytes + mMobileTxBytes;
	}

	/**
	 * Uses the same five keys fromCursor reads, so a saved row round-trips. The timestamp is
	 * stored as epoch milliseconds.
	 */
	public ContentValues toContentValues() {
		ContentValues cv = new ContentValues();
		cv.put("timestamp", mTimestamp.getTime());
		cv.put("total_rx_bytes", mTotalRxBytes);
		cv.put("total_tx_bytes", mTotalTxBytes);
		cv.put("mobile_rx_bytes", mMobileRxBytes);
		cv.put("mobile_tx_bytes", mMobileTxBytes);
		return cv;
	}

	@Override
	public String toString() {
		// Fields are printed in reverse declaration order, with the timestamp last.
		final StringBuilder sb = new StringBuilder("DeviceTraffic{");
		sb.append("mMobileTxBytes=").append(mMobileTxBytes);
		sb.append(", mMobileRxBytes=").append(mMobileRxBytes);
		sb.append(", mTotalTxBytes=").append(mTotalTxBytes);
		sb.append(", mTotalRxBytes=").append(mTotalRxBytes);
		sb.append(", mTimestamp=").append(mTimestamp);
		sb.append('}');
		return sb.toString();
	}
}
