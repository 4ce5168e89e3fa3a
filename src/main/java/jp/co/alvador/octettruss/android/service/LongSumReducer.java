/*
 * Stateless rx reduce step that adds two Long sizes through StorageDataService.sumSizes; one
 * shared instance serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

final class LongSumReducer implements rx.functions.Func2 {
    private static final LongSumReducer INSTANCE = new LongSumReducer();

    private LongSumReducer() {}

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object lhs, Object rhs) {
        return StorageDataService.sumSizes((Long) lhs, (Long) rhs);
    }
}
