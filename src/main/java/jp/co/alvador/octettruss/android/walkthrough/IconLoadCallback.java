/*
 * Receives the item list from PackageSizeCollector and forwards it to FeatureFragment.loadIcons.
 * The handler, overlay, package manager and top margin captured in onCreateView are passed along
 * with it, and loadIcons uses them to sort the items and post the icon views.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.FrameLayout;

import java.util.List;

import jp.co.alvador.octettruss.android.b.ItemsListener;

final class IconLoadCallback implements ItemsListener {
    private final FeatureFragment fragment;
    private final Handler handler;
    private final FrameLayout layout;
    private final PackageManager packageManager;
    private final int size;

    private IconLoadCallback(final FeatureFragment fragment, final Handler handler, final FrameLayout layout, final PackageManager packageManager, final int size) {
        this.fragment = fragment;
        this.handler = handler;
        this.layout = layout;
        this.packageManager = packageManager;
        this.size = size;
    }

    public static ItemsListener create(final FeatureFragment fragment, final Handler handler, final FrameLayout layout, final PackageManager packageManager, final int size) {
        return new IconLoadCallback(fragment, handler, layout, packageManager, size);
    }

    @Override
    public void onItemsLoaded(final List items) {
        // items is a raw List. loadIcons casts its elements to AppInfo, so any other element type
        // throws ClassCastException there.
        fragment.loadIcons(handler, layout, packageManager, size, items);
    }
}
