package jp.co.alvador.octettruss.android.list;

import android.view.View;

/**
 * A click on the overlay content fades out the whole info overlay through
 * StorageFragment.hideInfoOverlay.
 */
final class OverlayClickListener2 implements View.OnClickListener {

    private final StorageFragment fragment;

    private OverlayClickListener2(final StorageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final StorageFragment fragment) {
        return new OverlayClickListener2(fragment);
    }

    @Override
    public void onClick(final View view) {
        this.fragment.hideInfoOverlay(view);
    }
}
