package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppTrafficItem;

/**
 * Yields the Boolean from StorageDataService.isNotNull for an AppTrafficItem.
 */
final class RecordBytesMapper implements rx.functions.Func1 {
    private static final RecordBytesMapper INSTANCE = new RecordBytesMapper();

    private RecordBytesMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return StorageDataService.isNotNull((AppTrafficItem) object);
    }
}
