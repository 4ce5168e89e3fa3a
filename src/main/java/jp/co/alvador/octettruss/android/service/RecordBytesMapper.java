package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppTrafficItem;

/**
 * Yields the Boolean from StorageDataService.isNotNull for an AppTrafficItem.
 */
final class RecordBytesMapper implements b.c.g {
    private static final RecordBytesMapper INSTANCE = new RecordBytesMapper();

    private RecordBytesMapper() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return StorageDataService.isNotNull((AppTrafficItem) object);
    }
}
