package jp.co.alvador.octettruss.android.service;

import java.util.Map;

/**
 * Builds an AppTrafficUsage from a package-to-bytes entry. It yields null for packages that are
 * not found, and NonNullEntryFilter drops those.
 */
final class TrafficEntryMapper implements b.c.g {

    private final TrafficDataService service;

    private TrafficEntryMapper(TrafficDataService service) {
        this.service = service;
    }

    public static b.c.g of(TrafficDataService service) {
        return new TrafficEntryMapper(service);
    }

    @Override
    public Object a(Object object) {
        return service.buildAppEntry((Map.Entry) object);
    }
}
