package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

/**
 * Drops the entries that buildAppEntry could not resolve to an installed package.
 */
final class NonNullEntryFilter implements b.c.g {
    private static final NonNullEntryFilter INSTANCE = new NonNullEntryFilter();

    private NonNullEntryFilter() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return TrafficDataService.isNotNull((AppTrafficUsage) object);
    }
}
