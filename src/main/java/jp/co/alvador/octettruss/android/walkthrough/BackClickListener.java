/*
 * Routes clicks to WalkthroughActivity.onBackClick and passes the clicked view along.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    /**
     * Activity that owns this listener.
     */
    private final WalkthroughActivity activity;

    /**
     * Constructor.
     * 
     * @param activity WalkthroughActivity
     */
    private BackClickListener(WalkthroughActivity activity) {
        this.activity = activity;
    }

    /**
     * @param activity WalkthroughActivity
     * @return BackClickListener
     */
    public static View.OnClickListener of(WalkthroughActivity activity) {
        return new BackClickListener(activity);
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        // Each click makes exactly one onBackClick call; any handling of the current page is up to
        // the activity.
        activity.onBackClick(v);
    }
}
