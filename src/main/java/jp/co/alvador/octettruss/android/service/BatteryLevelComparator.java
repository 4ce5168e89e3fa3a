package jp.co.alvador.octettruss.android.service;

/**
 * Combines two Float values through BatteryDataService.blendRate. Both must be Float, or the cast
 * throws.
 */
final class BatteryLevelComparator implements b.c.h {
    private static final BatteryLevelComparator INSTANCE = new BatteryLevelComparator();

    private BatteryLevelComparator() {}

    public static b.c.h getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object lhs, Object rhs) {
        return BatteryDataService.blendRate((Float) lhs, (Float) rhs);
    }
}
