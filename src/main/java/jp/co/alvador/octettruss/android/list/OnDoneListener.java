package jp.co.alvador.octettruss.android.list;

/**
 * Callback invoked when an animation is done.
 */
public interface OnDoneListener {

    /**
     * HideOnEndListener calls this after setting its view to GONE.
     */
    void onDone();

}
