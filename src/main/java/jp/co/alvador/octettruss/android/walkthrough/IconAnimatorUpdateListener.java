/*
 * Carries one icon's fixed animation parameters: horizontal slot, overlay size, rise distance,
 * handler, view and pixel size. On every animator frame it hands them, together with the animator,
 * to FeatureFragment.updateIconPosition. addIconViews creates one instance per icon, so each
 * animator moves only its own view.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.widget.ImageView;

final class IconAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final int startX;
    private final int width;
    private final int height;
    /**
     * startY is a rise distance in pixels rather than a coordinate. updateIconPosition scales it
     * by progress and subtracts it from height.
     */
    private final int startY;
    private final Handler handler;
    private final ImageView imageView;
    private final int size;

    private IconAnimatorUpdateListener(final int startX, final int width, final int height,
                                       final int startY, final Handler handler, final ImageView imageView, final int size) {
        this.startX = startX;
        this.width = width;
        this.height = height;
        this.startY = startY;
        this.handler = handler;
        this.imageView = imageView;
        this.size = size;
    }

    public static ValueAnimator.AnimatorUpdateListener create(final int startX, final int width, final int height,
                                                              final int startY, final Handler handler, final ImageView imageView, final int size) {
        return new IconAnimatorUpdateListener(startX, width, height, startY, handler, imageView, size);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        FeatureFragment.updateIconPosition(startX, width, height, startY, handler, imageView, size, animation);
    }
}
