/*
 * Sets the held view's alpha to the animator's current value on every frame, which lets a float
 * animation such as 1 to 0 fade the view out.
 */
package jp.co.alvador.octettruss.android.list;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * alpha の値を動的に変化する。
 */
class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedFragment fragment;
    final View view;

    FadeUpdateListener(AnimatedFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast needs a Float-valued animator such as one built by ValueAnimator.ofFloat; any
        // other value type throws here.
        final float alpha = (Float) valueAnimator.getAnimatedValue();
        this.view.setAlpha(alpha);
    }
}
