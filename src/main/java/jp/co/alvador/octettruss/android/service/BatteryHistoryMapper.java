package jp.co.alvador.octettruss.android.service;

import java.util.List;

/**
 * Yields the result of BatteryDataService.hasEnoughSlopes for the given list.
 */
final class BatteryHistoryMapper implements rx.functions.Func1 {
    private static final BatteryHistoryMapper INSTANCE = new BatteryHistoryMapper();

    private BatteryHistoryMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return BatteryDataService.hasEnoughSlopes((List) object);
    }
}
