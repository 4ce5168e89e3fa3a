/*
 * Forwards list item clicks unchanged to StorageFragment.onAppItemClick. StorageFragment registers
 * it on its list view in onViewCreated, and the private constructor leaves create as the only way
 * to obtain one.
 */
package jp.co.alvador.octettruss.android.list;

import android.view.View;
import android.widget.AdapterView;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

    private final StorageFragment fragment;

    private AppItemClickListener(final StorageFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(final StorageFragment fragment) {
        return new AppItemClickListener(fragment);
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        this.fragment.onAppItemClick(adapterView, view, position, id);
    }
}
