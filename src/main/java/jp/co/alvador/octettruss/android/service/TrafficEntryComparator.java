/*
 * Stateless comparator for toSortedList that orders AppTrafficUsage values by total bytes, largest
 * first, through TrafficDataService.compareByBytes; one shared instance serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

final class TrafficEntryComparator implements rx.functions.Func2 {
    private static final TrafficEntryComparator INSTANCE = new TrafficEntryComparator();

    private TrafficEntryComparator() {}

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object lhs, Object rhs) {
        return TrafficDataService.compareByBytes((AppTrafficUsage) lhs, (AppTrafficUsage) rhs);
    }
}
