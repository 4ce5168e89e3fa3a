/*
 * Stateless rx filter that drops ApplicationTraffic records whose total byte count is exactly
 * zero. As a result, an app whose records are all zero gets no entry in observeAppTraffic's map.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;

final class NonZeroTrafficFilter implements rx.functions.Func1 {
    private static final NonZeroTrafficFilter INSTANCE = new NonZeroTrafficFilter();

    private NonZeroTrafficFilter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return TrafficDataService.hasTraffic((ApplicationTraffic) object);
    }
}
