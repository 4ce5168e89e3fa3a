/*
 * Keeps WalkthroughActivity in step with the ViewPager. On each page selection it stores the new
 * index in the activity, logs a screen view, and posts a PageSelectRunnable. When that runnable
 * runs, it calls refreshFragment to fade in the selected page's fragment. Posting defers the
 * fade-in until after the current callback returns.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.os.Handler;
import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Handler that receives the deferred fade-in; its looper decides which thread runs
     * refreshFragment.
     */
    final Handler handler;

    /**
     * Activity reference which has instance of this class.
     */
    final WalkthroughActivity activity;

    /**
     * PagerAdapter for the fragments.
     */
    final WalkthroughPagerAdapter pagerAdapter;

    /**
     * Constructor.
     * 
     * @param pagerAdapter WalkthroughPagerAdapter
     * @param handler Handler
     * @param activity WalkthroughActivity
     */
    PageChangeListener(WalkthroughActivity activity, Handler handler,
            WalkthroughPagerAdapter pagerAdapter) {
        super();

        this.activity = activity;
        this.handler = handler;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * @param pagerAdapter WalkthroughPagerAdapter
     * @param position new page position
     */
    final void refreshFragment(WalkthroughPagerAdapter pagerAdapter, int position) {
        // The fragment is looked up when the posted runnable runs, not when the page was selected.
        var fragment = pagerAdapter.getPageFragment(this.activity.viewPager, position);
        // A null lookup, or a fragment that is not a BaseWalkthroughFragment, is skipped, since
        // instanceof is false for both.
        if (fragment instanceof BaseWalkthroughFragment) {
            var next = (BaseWalkthroughFragment) fragment;
            next.fadeIn();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPageSelected(int position) {
        // update current index
        this.activity.currentPage = position;

        // track screen view when page changed.
        activity.trackScreen(WalkthroughActivity.screenNameIds[position]);

        // let the selected fragment fade in after the page change.
        this.handler.post(PageSelectRunnable.of(this, this.pagerAdapter, position));
    }
}
