/*
 * Callback that receives the summed size in bytes.
 */
package jp.co.alvador.octettruss.android.b;

public interface TotalListener {
	void onTotalLoaded(long totalBytes);
}
