/*
 * Shared stateless instance implementing the two-argument rx.functions.Func2.call: both arguments are cast to
 * BatteryRecord and passed, in order, to BatteryDataService.compareByDuration, whose result is
 * returned.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

final class BatteryRecordComparator implements rx.functions.Func2 {
  private static final BatteryRecordComparator INSTANCE = new BatteryRecordComparator();

  private BatteryRecordComparator() {
  }

  public static rx.functions.Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object object, Object object2) {
    return BatteryDataService.compareByDuration((BatteryRecord) object, (BatteryRecord) object2);
  }
}
