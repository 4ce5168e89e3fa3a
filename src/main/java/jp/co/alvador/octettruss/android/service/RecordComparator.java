package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppStorageItem;

/**
 * Orders AppStorageItem pairs with StorageDataService.compareByTotal. It is stateless, so one
 * shared instance serves every caller.
 */
final class RecordComparator implements rx.functions.Func2 {
    private static final RecordComparator INSTANCE = new RecordComparator();

    private RecordComparator() {}

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object lhs, Object rhs) {
        return StorageDataService.compareByTotal((AppStorageItem) lhs, (AppStorageItem) rhs);
    }
}
