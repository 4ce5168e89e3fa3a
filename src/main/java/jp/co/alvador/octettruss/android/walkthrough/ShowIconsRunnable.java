/*
 * Packages one deferred call to FeatureFragment.addIconViews so that loadIcons can post it to a
 * Handler. When the handler runs it, the sorted list, overlay, package manager, top margin and
 * handler are passed through unchanged. The handler is forwarded so that each icon's animation
 * listener can post its own layout updates through it.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.FrameLayout;

import java.util.ArrayList;

final class ShowIconsRunnable implements Runnable {
    private final FeatureFragment fragment;
    private final FrameLayout layout;
    private final ArrayList list;
    private final PackageManager packageManager;
    private final int size;
    private final Handler handler;

    private ShowIconsRunnable(final FeatureFragment fragment, final FrameLayout layout, final ArrayList list,
                              final PackageManager packageManager, final int size, final Handler handler) {
        this.fragment = fragment;
        this.layout = layout;
        this.list = list;
        this.packageManager = packageManager;
        this.size = size;
        this.handler = handler;
    }

    public static Runnable create(final FeatureFragment fragment, final FrameLayout layout, final ArrayList list,
                                  final PackageManager packageManager, final int size, final Handler handler) {
        return new ShowIconsRunnable(fragment, layout, list, packageManager, size, handler);
    }

    @Override
    public void run() {
        fragment.addIconViews(layout, list, packageManager, size, handler);
    }
}
