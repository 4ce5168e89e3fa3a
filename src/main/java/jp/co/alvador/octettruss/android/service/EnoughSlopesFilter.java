/*
 * Adapts BatteryDataService.hasEnoughSlopes to the raw rx Func1 interface, with one shared
 * instance handed out by getInstance.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.List;

/**
 * Yields the result of BatteryDataService.hasEnoughSlopes for the given list.
 */
final class EnoughSlopesFilter implements rx.functions.Func1 {
    private static final EnoughSlopesFilter INSTANCE = new EnoughSlopesFilter();

    private EnoughSlopesFilter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        // A non-List argument fails the cast with ClassCastException.
        return BatteryDataService.hasEnoughSlopes((List) object);
    }
}
