package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;

/**
 * Folds records into a package-to-bytes map. Each record is scaled by the mobile share fixed when
 * the pipeline was built.
 */
final class TrafficAccumulator implements b.c.h {

    private final double rate;

    private TrafficAccumulator(double rate) {
        this.rate = rate;
    }

    public static b.c.h of(double rate) {
        return new TrafficAccumulator(rate);
    }

    @Override
    public Object a(Object lhs, Object rhs) {
        return TrafficDataService.accumulateTraffic(rate, (HashMap) lhs, (ApplicationTraffic) rhs);
    }
}
