/*
 * Rx filter that keeps an ApplicationTraffic record only when its package name is absent from the
 * list given to of; observeAppTraffic passes the excluded package list.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.List;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;

final class TrafficFilter implements rx.functions.Func1 {

    private final List list;

    private TrafficFilter(List list) {
        this.list = list;
    }

    public static rx.functions.Func1 of(List list) {
        return new TrafficFilter(list);
    }

    @Override
    public Object call(Object object) {
        return TrafficDataService.isNotExcluded(list, (ApplicationTraffic) object);
    }
}
