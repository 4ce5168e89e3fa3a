/*
 * Rx map step that turns each package-to-bytes map entry into an AppTrafficUsage through the
 * service's buildAppEntry, or into null when the package is not found.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.Map;

final class TrafficEntryMapper implements rx.functions.Func1 {

    private final TrafficDataService service;

    private TrafficEntryMapper(TrafficDataService service) {
        this.service = service;
    }

    public static rx.functions.Func1 of(TrafficDataService service) {
        return new TrafficEntryMapper(service);
    }

    @Override
    public Object call(Object object) {
        return service.buildAppEntry((Map.Entry) object);
    }
}
