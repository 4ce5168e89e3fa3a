/*
 * Visual states that the walkthrough activity applies to its two footer buttons.
 */
package jp.co.alvador.octettruss.android.walkthrough;

public enum ButtonState {
    Enable,
    Disable,
    Gone,
}
