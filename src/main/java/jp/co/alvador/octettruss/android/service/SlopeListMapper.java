/*
 * Stateless rx map step that passes a whole List to BatteryDataService.computeSlopes and emits its
 * result; one shared instance serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.List;

final class SlopeListMapper implements rx.functions.Func1 {
    private static final SlopeListMapper INSTANCE = new SlopeListMapper();

    private SlopeListMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return BatteryDataService.computeSlopes((List) object);
    }
}
