/*
 * Mutable pair of two strings with public fields.
 */
package jp.co.alvador.octettruss.android.b;

public class StringPair {
	public String first;
	public String second;

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}
}
