package jp.co.alvador.octettruss.android.service;

import java.util.List;

/**
 * Passes a list to BatteryDataService.computeSlopes. It is stateless, so one instance is shared.
 */
final class BatterySummaryMapper implements b.c.g {
    private static final BatterySummaryMapper INSTANCE = new BatterySummaryMapper();

    private BatterySummaryMapper() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return BatteryDataService.computeSlopes((List) object);
    }
}
