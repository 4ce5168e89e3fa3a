/*
 * Waits for the ViewPager's first global layout, then posts a FirstFragmentRunnable so that page
 * 0's fragment gets its fadeIn. It then unregisters itself, so later layouts do nothing. The
 * handler and adapter come from the activity that registers it.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.os.Build;
import android.os.Handler;
import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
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
     * @param handler Handler to post the first fade-in to.
     * @param activity WalkthroughActivity
     * @param pagerAdapter PageAdapter for walkthhough
     */
    InitialLayoutListener(WalkthroughActivity activity, Handler handler,
            WalkthroughPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.handler = handler;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Fade first fragment.
     * 
     * @param pagerAdapter WalkthroughPagerAdapter
     */
    final void showFirstFragment(WalkthroughPagerAdapter pagerAdapter) {
        // Always asks for position 0, whatever the pager's current item is.
        var fragment = pagerAdapter.getPageFragment(this.activity.viewPager, 0);
        if (fragment instanceof BaseWalkthroughFragment) {
            var next = (BaseWalkthroughFragment) fragment;
            next.fadeIn();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onGlobalLayout() {
        // Posted rather than called directly, so fadeIn runs after the current layout pass has
        // finished.
        this.handler.post(FirstFragmentRunnable.of(this, pagerAdapter));

        // remove this listener, it is needed only for the first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so older versions
            // fall back to the deprecated removeGlobalOnLayoutListener.
            this.activity.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
