/*
 * Stateless rx filter that drops null AppTrafficUsage values, which buildAppEntry returns when a
 * package is not found, before observeAppTraffic sorts the list.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

final class NonNullEntryFilter implements rx.functions.Func1 {
    private static final NonNullEntryFilter INSTANCE = new NonNullEntryFilter();

    private NonNullEntryFilter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return TrafficDataService.isNotNull((AppTrafficUsage) object);
    }
}
