/*
 * Empty final class with no members, fields or methods.
 */
package jp.co.alvador.octettruss.android;

public final class AppConstants {
}
