package jp.co.alvador.octettruss.android.service;

import java.util.List;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;

/**
 * Keeps an ApplicationTraffic record only when its package name is absent from the list, matched
 * by equals.
 */
final class TrafficFilter implements b.c.g {

    private final List list;

    private TrafficFilter(List list) {
        this.list = list;
    }

    public static b.c.g of(List list) {
        return new TrafficFilter(list);
    }

    @Override
    public Object a(Object object) {
        return TrafficDataService.isNotExcluded(list, (ApplicationTraffic) object);
    }
}
