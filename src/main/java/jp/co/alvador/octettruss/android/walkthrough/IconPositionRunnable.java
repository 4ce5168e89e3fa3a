package jp.co.alvador.octettruss.android.walkthrough;

import android.widget.ImageView;

/**
 * Layout for one icon for one frame. The progress field carries the raw progress; layoutIcon turns
 * it into the alpha value.
 */
final class IconPositionRunnable implements Runnable {
    private final ImageView imageView;
    private final int x;
    private final int y;
    private final int size;
    private final float progress;

    private IconPositionRunnable(final ImageView imageView, final int x, final int y, final int size, final float progress) {
        this.imageView = imageView;
        this.x = x;
        this.y = y;
        this.size = size;
        this.progress = progress;
    }

    public static Runnable create(final ImageView imageView, final int x, final int y, final int size, final float progress) {
        return new IconPositionRunnable(imageView, x, y, size, progress);
    }

    @Override
    public void run() {
        FeatureFragment.layoutIcon(imageView, x, y, size, progress);
    }
}
