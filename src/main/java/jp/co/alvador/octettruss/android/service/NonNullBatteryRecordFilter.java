/*
 * Shared stateless instance that implements rx.functions.Func1.call by casting its argument to BatteryRecord and
 * returning BatteryDataService.isNotNull for it.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

final class NonNullBatteryRecordFilter implements rx.functions.Func1 {
  private static final NonNullBatteryRecordFilter INSTANCE = new NonNullBatteryRecordFilter();

  private NonNullBatteryRecordFilter() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object object) {
    return BatteryDataService.isNotNull((BatteryRecord) object);
  }
}
