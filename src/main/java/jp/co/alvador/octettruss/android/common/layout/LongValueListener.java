/*
 * Callback interface with a single method that takes a long value.
 */
package jp.co.alvador.octettruss.android.common.layout;

public interface LongValueListener {
	public void onValueChanged(long value);
}
