/*
 * Callback that receives a boolean flag for network availability.
 */
package jp.co.alvador.octettruss.android.receiver;

public interface StateListener {

    public void onStateChanged(boolean networkAvailable);

}
