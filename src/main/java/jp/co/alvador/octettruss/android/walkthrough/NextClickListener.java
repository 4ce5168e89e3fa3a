/*
 * Routes clicks to WalkthroughActivity.onNextClick and passes the clicked view along.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    /**
     * Activity that owns this listener.
     */
    private final WalkthroughActivity activity;

    /**
     * Constructor.
     * 
     * @param activity WalkthroughActivity
     */
    private NextClickListener(WalkthroughActivity activity) {
        this.activity = activity;
    }

    /**
     * Obtain a new listener.
     * 
     * @param activity WalkthroughActivity
     * @return NextClickListener
     */
    public static View.OnClickListener of(WalkthroughActivity activity) {
        return new NextClickListener(activity);
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        // Each click makes exactly one onNextClick call, so repeated taps reach the activity
        // repeatedly.
        activity.onNextClick(v);
    }
}
