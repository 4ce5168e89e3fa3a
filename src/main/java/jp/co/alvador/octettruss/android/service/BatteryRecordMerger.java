/*
 * Shared stateless instance implementing the two-argument b.c.h.a: both arguments are cast to
 * BatteryRecord and passed, in order, to BatteryDataService.compareByDuration, whose result is
 * returned.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

final class BatteryRecordMerger implements b.c.h {
  private static final BatteryRecordMerger INSTANCE = new BatteryRecordMerger();

  private BatteryRecordMerger() {
  }

  public static b.c.h getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object object, Object object2) {
    return BatteryDataService.compareByDuration((BatteryRecord) object, (BatteryRecord) object2);
  }
}
