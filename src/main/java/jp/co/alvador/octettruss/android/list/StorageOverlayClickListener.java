/*
 * StorageFragment attaches this listener to the info overlay's content; each click forwards the
 * clicked view to hideInfoOverlay, which fades the overlay out.
 */
package jp.co.alvador.octettruss.android.list;

import android.view.View;

final class StorageOverlayClickListener implements View.OnClickListener {

    private final StorageFragment fragment;

    private StorageOverlayClickListener(final StorageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final StorageFragment fragment) {
        return new StorageOverlayClickListener(fragment);
    }

    @Override
    public void onClick(final View view) {
        this.fragment.hideInfoOverlay(view);
    }
}
