/*
 * Abstract fragment base that gives subclasses alpha animations for their views. Each of the three
 * animations runs a ValueAnimator between 0 and 1 over 300 ms with EaseOutCubicInterpolator and
 * feeds the animated value to the view through an update listener. fadeIn waits 800 ms before
 * starting. showView makes the view visible before fading it in. fadeOut passes its end handling
 * and the caller's OnDoneListener to HideOnEndListener.
 */
package jp.co.alvador.octettruss.android.list;

import android.animation.ValueAnimator;
import android.view.View;

import jp.co.alvador.octettruss.android.common.EaseOutCubicInterpolator;
import jp.co.alvador.octettruss.android.ui.BaseFragment;

public abstract class AnimatedFragment extends BaseFragment {
    private static void setAlphaFromAnimator(View view, ValueAnimator animator) {
        // ofFloat emits Float values, so this cast unboxes each one straight into the view's
        // alpha.
        view.setAlpha((float) animator.getAnimatedValue());
    }

    public void fadeIn(View targetView){
        // Only fully transparent views are faded, and only while getActivity() is non-null; otherwise alpha
        // is left as it is.
        if(getActivity() == null || targetView.getAlpha() != 0f){
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(800);
        animator.setDuration(300);
        animator.setInterpolator(new EaseOutCubicInterpolator());
        animator.addUpdateListener(new FadeUpdateListener(this, targetView));
        animator.start();
    }

    protected void fadeOut(View view, final OnDoneListener listener){
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1f, 0f);
        fadeOut.setDuration(300);
        fadeOut.setInterpolator(new EaseOutCubicInterpolator());
        fadeOut.addUpdateListener(animator -> setAlphaFromAnimator(view, animator));
        fadeOut.addListener(new HideOnEndListener(this, view, listener));

        fadeOut.start();
    }

    protected void showView(View view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.setStartDelay(0);
        fadeIn.setDuration(300);
        fadeIn.setInterpolator(new EaseOutCubicInterpolator());
        fadeIn.addUpdateListener(new AlphaUpdateListener(this, view));
        fadeIn.start();
    }
}
