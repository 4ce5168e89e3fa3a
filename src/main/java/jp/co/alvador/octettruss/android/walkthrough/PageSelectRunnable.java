/*
 * Carries a page position and adapter from PageChangeListener.onPageSelected into a later handler
 * turn, where run calls refreshFragment. The values are captured at construction, so each posted
 * runnable fades in the page it was created for.
 */
package jp.co.alvador.octettruss.android.walkthrough;

final class PageSelectRunnable implements Runnable {
    private final PageChangeListener listener;

    /**
     * Backing instance of WalkthroughPagerAdapter.
     */
    private final WalkthroughPagerAdapter pagerAdapter;

    /**
     * Page selected position id.
     */
    private final int position;

    /**
     * Constructor.
     * 
     * @param listener PageChangeListener
     * @param pagerAdapter WalkthroughPagerAdapter
     * @param position Page selected position id
     */
    private PageSelectRunnable(PageChangeListener listener, WalkthroughPagerAdapter pagerAdapter,
            int position) {
        this.listener = listener;
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    /**
     * @param listener PageChangeListener
     * @param pagerAdapter WalkthroughPagerAdapter
     * @param position page selected position id
     * @return PageSelectRunnable
     */
    public static Runnable of(PageChangeListener listener, WalkthroughPagerAdapter pagerAdapter,
            int position) {
        return new PageSelectRunnable(listener, pagerAdapter, position);
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // Uses the adapter captured here; onPageSelected passes the listener's own pagerAdapter,
        // so both refer to the same adapter.
        this.listener.refreshFragment(this.pagerAdapter, this.position);
    }
}
