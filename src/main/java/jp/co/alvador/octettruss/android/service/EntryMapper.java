/*
 * Implements rx.functions.Func1.call by casting its argument to Map.Entry and handing it to toBatteryRecord on the
 * BatteryDataService given to of, so each mapper is tied to one service.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.Map;

final class EntryMapper implements rx.functions.Func1 {
  private final BatteryDataService service;

  private EntryMapper(BatteryDataService batteryDataService) {
    this.service = batteryDataService;
  }

  public static rx.functions.Func1 of(BatteryDataService batteryDataService) {
    return new EntryMapper(batteryDataService);
  }

  @Override
  public Object call(Object object) {
    return this.service.toBatteryRecord((Map.Entry) object);
  }
}
