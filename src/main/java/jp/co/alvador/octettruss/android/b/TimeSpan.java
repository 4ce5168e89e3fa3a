/*
 * Splits a positive minute count into hours and remaining minutes. Zero or negative input gives
 * 0:00 with positive false.
 */
package jp.co.alvador.octettruss.android.b;

public class TimeSpan {
	public final int hours;
	public final int minutes;
	public final boolean positive;

	public TimeSpan(long diff) {
		if (0 >= diff) {
			positive = false;
			hours = 0;
			minutes = 0;
		} else {
			positive = true;
			hours = (int) (diff / 60);
			// For positive diff this equals diff % 60. For example, 135 gives 2 hours 15 minutes,
			// and 45 gives 0 hours 45 minutes.
			minutes = (int) (diff >= 60 ? diff % 60 : diff);
		}
	}
}
