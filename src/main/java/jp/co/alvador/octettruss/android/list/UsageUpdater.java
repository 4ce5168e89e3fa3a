package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.b.UsageSummary;

/**
 * Each emitted value must be a UsageSummary and is passed to StorageFragment.updateStorageInfo.
 */
final class UsageUpdater implements rx.functions.Action1 {

    private final StorageFragment fragment;

    private UsageUpdater(final StorageFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 of(final StorageFragment fragment) {
        return new UsageUpdater(fragment);
    }

    @Override
    public void call(final Object o) {
        this.fragment.updateStorageInfo((UsageSummary) o);
    }
}
