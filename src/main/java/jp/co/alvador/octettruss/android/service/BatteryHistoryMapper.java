package jp.co.alvador.octettruss.android.service;

import java.util.List;

/**
 * Yields the result of BatteryDataService.hasEnoughSamples for the given list.
 */
final class BatteryHistoryMapper implements b.c.g {
    private static final BatteryHistoryMapper INSTANCE = new BatteryHistoryMapper();

    private BatteryHistoryMapper() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return BatteryDataService.hasEnoughSamples((List) object);
    }
}
