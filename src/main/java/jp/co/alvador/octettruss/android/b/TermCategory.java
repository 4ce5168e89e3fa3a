/*
 * Categories of terms that can be recorded as accepted.
 */
package jp.co.alvador.octettruss.android.b;

public enum TermCategory {
	DEFAULT,
	IP_ADDRESS,
	PARTY_TRACK
}
