/*
 * Sorts DeviceTraffic objects by ascending timestamp by passing each pair to
 * TrafficStore.compareByTime; one shared raw Comparator instance serves every sort.
 */
package jp.co.alvador.octettruss.android.traffic;

import java.util.Comparator;

import jp.co.alvador.octettruss.android.b.DeviceTraffic;

/**
 * 通信量データを時刻順にソートするComparator.
 */
final class TrafficComparator implements Comparator {
    private static final TrafficComparator INSTANCE = new TrafficComparator();

    private TrafficComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Casts both arguments, so it only works on lists that hold DeviceTraffic.
        return TrafficStore.compareByTime((DeviceTraffic) lhs, (DeviceTraffic) rhs);
    }
}
