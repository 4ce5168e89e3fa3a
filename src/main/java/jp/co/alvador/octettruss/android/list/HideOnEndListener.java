/*
 * When an animation ends, removes the view from layout with GONE and then notifies the optional
 * OnDoneListener; start, cancel and repeat events are ignored.
 */
package jp.co.alvador.octettruss.android.list;

import android.animation.Animator;
import android.view.View;

class HideOnEndListener implements Animator.AnimatorListener {

    final AnimatedFragment fragment;
    final View view;
    final OnDoneListener callback;

    HideOnEndListener(AnimatedFragment fragment, View view, OnDoneListener callback) {
        this.fragment = fragment;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator.cancel calls onAnimationEnd after onAnimationCancel, so a cancelled
        // animation still hides the view and runs the callback.
        this.view.setVisibility(View.GONE);

        if (this.callback != null) {
            callback.onDone();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
