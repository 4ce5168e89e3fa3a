/*
 * Routes clicks on a view to DataPeriodFragment.onNextClick and passes the clicked view along.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.view.View;

final class PeriodClickListener implements View.OnClickListener {
    /**
     * Fragment reference that has this.
     */
    private final DataPeriodFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment DataPeriodFragment
     */
    private PeriodClickListener(DataPeriodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Obtain a new listener.
     * 
     * @param fragment DataPeriodFragment
     * @return PeriodClickListener
     */
    public static View.OnClickListener of(DataPeriodFragment fragment) {
        return new PeriodClickListener(fragment);
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        // Each click makes exactly one onNextClick call, so repeated taps reach the fragment
        // repeatedly.
        fragment.onNextClick(v);
    }
}
