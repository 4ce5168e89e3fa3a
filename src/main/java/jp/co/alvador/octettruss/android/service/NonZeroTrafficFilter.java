package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;

/**
 * Passes a record only when its received byte count is non-zero.
 */
final class NonZeroTrafficFilter implements b.c.g {
    private static final NonZeroTrafficFilter INSTANCE = new NonZeroTrafficFilter();

    private NonZeroTrafficFilter() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return TrafficDataService.hasTraffic((ApplicationTraffic) object);
    }
}
