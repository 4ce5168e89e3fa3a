/*
 * Adapts a ValueAnimator update listener to a walkthrough fragment. Each animation frame is passed
 * unchanged to the fragment's updateAlpha, which applies the animated value as the content view's
 * alpha.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BaseWalkthroughFragment fragment;

    private AlphaUpdateListener(final BaseWalkthroughFragment fragment) {
        this.fragment = fragment;
    }

    public static ValueAnimator.AnimatorUpdateListener create(final BaseWalkthroughFragment fragment) {
        return new AlphaUpdateListener(fragment);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        fragment.updateAlpha(animation);
    }
}
