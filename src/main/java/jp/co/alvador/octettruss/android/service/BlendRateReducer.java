/*
 * Stateless rx reduce step that combines two Float rates through BatteryDataService.blendRate; one
 * shared instance serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

final class BlendRateReducer implements rx.functions.Func2 {
    private static final BlendRateReducer INSTANCE = new BlendRateReducer();

    private BlendRateReducer() {}

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object lhs, Object rhs) {
        return BatteryDataService.blendRate((Float) lhs, (Float) rhs);
    }
}
