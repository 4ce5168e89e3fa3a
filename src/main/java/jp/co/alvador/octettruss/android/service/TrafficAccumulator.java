/*
 * Rx reduce step that folds ApplicationTraffic records into a package-to-bytes HashMap through
 * accumulateTraffic. Each record is scaled by the mobile rate fixed when of is called, so each
 * call to of makes one instance per rate.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;

final class TrafficAccumulator implements rx.functions.Func2 {

    private final double rate;

    private TrafficAccumulator(double rate) {
        this.rate = rate;
    }

    public static rx.functions.Func2 of(double rate) {
        return new TrafficAccumulator(rate);
    }

    @Override
    public Object call(Object lhs, Object rhs) {
        return TrafficDataService.accumulateTraffic(rate, (HashMap) lhs, (ApplicationTraffic) rhs);
    }
}
