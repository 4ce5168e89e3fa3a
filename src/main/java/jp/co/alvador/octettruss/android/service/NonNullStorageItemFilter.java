package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppTrafficItem;

/**
 * Yields the Boolean from StorageDataService.isNotNull for an AppTrafficItem.
 */
final class NonNullTrafficItemFilter implements rx.functions.Func1 {
    private static final NonNullTrafficItemFilter INSTANCE = new NonNullTrafficItemFilter();

    private NonNullTrafficItemFilter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return StorageDataService.isNotNull((AppTrafficItem) object);
    }
}
