package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

/**
 * Orders AppTrafficUsage entries by total bytes, largest first. Equal totals compare as zero.
 */
final class TrafficEntryComparator implements b.c.h {
    private static final TrafficEntryComparator INSTANCE = new TrafficEntryComparator();

    private TrafficEntryComparator() {}

    public static b.c.h getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object lhs, Object rhs) {
        return TrafficDataService.compareByBytes((AppTrafficUsage) lhs, (AppTrafficUsage) rhs);
    }
}
