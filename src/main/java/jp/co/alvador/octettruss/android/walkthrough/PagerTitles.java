/*
 * Sparse array of page titles keyed by pager positions 0 to 3, in the same order as the fragments
 * from WalkthroughPagerAdapter.getItem.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.util.SparseArray;

class PagerTitles extends SparseArray {
    final WalkthroughPagerAdapter pagerAdapter;

    PagerTitles(final WalkthroughPagerAdapter pagerAdapter) {
        super();

        this.pagerAdapter = pagerAdapter;
        put(0, "Feature");
        put(1, "PrivacyPolicy");
        put(2, "Initialization");
        put(3, "Initialization2");
    }
}
