/*
 * Defers InitialLayoutListener.showFirstFragment to a later handler turn and carries the adapter
 * it should use. It is built only through the static factory, so each post gets its own instance
 * holding the listener and adapter captured at that moment.
 */
package jp.co.alvador.octettruss.android.walkthrough;

final class FirstFragmentRunnable implements Runnable {
    private final InitialLayoutListener listener;

    /**
     * Backing instance of WalkthroughPagerAdapter.
     */
    private final WalkthroughPagerAdapter pagerAdapter;

    /**
     * Constructor.
     * 
     * @param listener InitialLayoutListener
     * @param pagerAdapter WalkthroughPagerAdapter
     */
    private FirstFragmentRunnable(InitialLayoutListener listener,
            WalkthroughPagerAdapter pagerAdapter) {
        this.listener = listener;
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * @param listener InitialLayoutListener
     * @param pagerAdapter WalkthroughPagerAdapter
     * @return FirstFragmentRunnable
     */
    public static Runnable of(InitialLayoutListener listener, WalkthroughPagerAdapter pagerAdapter) {
        return new FirstFragmentRunnable(listener, pagerAdapter);
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        // Runs on the thread of whatever handler it was posted to, and the fade-in it triggers
        // updates views.
        this.listener.showFirstFragment(this.pagerAdapter);
    }
}
