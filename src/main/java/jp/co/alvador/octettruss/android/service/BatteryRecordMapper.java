/*
 * Shared stateless instance that implements b.c.g.a by casting its argument to BatteryRecord and
 * returning BatteryDataService.isNotNull for it.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

final class BatteryRecordMapper implements b.c.g {
  private static final BatteryRecordMapper INSTANCE = new BatteryRecordMapper();

  private BatteryRecordMapper() {
  }

  public static b.c.g getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object object) {
    return BatteryDataService.isNotNull((BatteryRecord) object);
  }
}
