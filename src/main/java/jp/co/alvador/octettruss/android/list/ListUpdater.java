package jp.co.alvador.octettruss.android.list;

import java.util.List;

/**
 * Each emitted value must be a List of rows and is passed to StorageFragment.updateAppList.
 */
final class ListUpdater implements rx.functions.Action1 {

    private final StorageFragment fragment;

    private ListUpdater(final StorageFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 of(final StorageFragment fragment) {
        return new ListUpdater(fragment);
    }

    @Override
    public void call(final Object o) {
        this.fragment.updateAppList((List) o);
    }
}
