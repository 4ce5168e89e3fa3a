/*
 * Rx map step that turns each Float into an hour estimate through the service's estimateHours,
 * using the fixed total given to of; each call to of makes a new instance.
 */
package jp.co.alvador.octettruss.android.service;

final class BatteryLevelMapper implements rx.functions.Func1 {

    private final BatteryDataService service;
    private final float total;

    private BatteryLevelMapper(BatteryDataService service, float total) {
        this.service = service;
        this.total = total;
    }

    public static rx.functions.Func1 of(BatteryDataService service, float total) {
        return new BatteryLevelMapper(service, total);
    }

    @Override
    public Object call(Object object) {
        return service.estimateHours(total, (Float) object);
    }
}
