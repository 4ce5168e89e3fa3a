package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.b.AppStorageItem;

/**
 * Stateless shared instance that turns each AppStorageItem into a row through
 * StorageFragment.toAppItem.
 */
final class DetailMapper implements rx.functions.Func1 {

    private static final DetailMapper INSTANCE = new DetailMapper();

    private DetailMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        return StorageFragment.toAppItem((AppStorageItem) o);
    }
}
