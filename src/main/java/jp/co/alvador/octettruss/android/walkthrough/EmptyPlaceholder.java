/*
 * Declares an empty package-private class with no members or behavior.
 */
package jp.co.alvador.octettruss.android.walkthrough;

class EmptyPlaceholder {}
