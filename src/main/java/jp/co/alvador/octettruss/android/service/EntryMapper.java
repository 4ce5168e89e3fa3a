/*
 * Implements b.c.g.a by casting its argument to Map.Entry and handing it to toAppInfo on the
 * BatteryDataService given to of, so each mapper is tied to one service.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.Map;

final class EntryMapper implements b.c.g {
  private final BatteryDataService service;

  private EntryMapper(BatteryDataService batteryDataService) {
    this.service = batteryDataService;
  }

  public static b.c.g of(BatteryDataService batteryDataService) {
    return new EntryMapper(batteryDataService);
  }

  @Override
  public Object a(Object object) {
    return this.service.toAppInfo((Map.Entry) object);
  }
}
