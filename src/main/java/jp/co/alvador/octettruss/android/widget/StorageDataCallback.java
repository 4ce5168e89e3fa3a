/*
 * Holds a StorageWidget, its RemoteViews and a Context so that, when the storage total arrives
 * through TotalListener, it is handed on to showStorageUsage together with the views it should
 * fill.
 */
package jp.co.alvador.octettruss.android.widget;

import android.content.Context;
import android.widget.RemoteViews;

import jp.co.alvador.octettruss.android.b.TotalListener;

final class StorageDataCallback implements TotalListener {
    private final StorageWidget widget;
    private final RemoteViews views;
    private final Context context;

    private StorageDataCallback(final StorageWidget widget, final RemoteViews views,
                                final Context context) {
        this.widget = widget;
        this.views = views;
        this.context = context;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static TotalListener create(final StorageWidget widget,
                                       final RemoteViews views,
                                       final Context context) {

        return new StorageDataCallback(widget, views, context);
    }

    @Override
    public void onTotalLoaded(final long result) {
        widget.showStorageUsage(views, context, result);
    }
}
