/*
 * Copies each frame's animated value onto the held view's alpha, so a float ValueAnimator running
 * from 0 to 1 fades that view in step.
 */
package jp.co.alvador.octettruss.android.list;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * alpha の値を動的に変化する。
 */
class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimatedFragment fragment;
    final View view;

    AlphaUpdateListener(AnimatedFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; an int animator
        // would fail this cast.
        final float alpha = (Float) valueAnimator.getAnimatedValue();
        this.view.setAlpha(alpha);
    }
}
