/*
 * Adapts StorageDataService.isNotNull to the raw rx Func1 interface through one stateless instance
 * shared via getInstance.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppStorageItem;

/**
 * Yields the Boolean from StorageDataService.isNotNull for an AppStorageItem.
 */
final class NonNullStorageItemFilter implements rx.functions.Func1 {
    private static final NonNullStorageItemFilter INSTANCE = new NonNullStorageItemFilter();

    private NonNullStorageItemFilter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // A null argument passes the cast; a non-null argument of another type throws
        // ClassCastException.
        return StorageDataService.isNotNull((AppStorageItem) object);
    }
}
