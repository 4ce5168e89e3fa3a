package jp.co.alvador.octettruss.android.service;

/**
 * Combines two Long sizes through StorageDataService.sumSizes. Both arguments must be Long.
 */
final class LongSumReducer implements b.c.h {
    private static final LongSumReducer INSTANCE = new LongSumReducer();

    private LongSumReducer() {}

    public static b.c.h getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object lhs, Object rhs) {
        return StorageDataService.sumSizes((Long) lhs, (Long) rhs);
    }
}
