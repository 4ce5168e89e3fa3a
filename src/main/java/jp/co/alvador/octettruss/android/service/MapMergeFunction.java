/*
 * Shared stateless instance implementing the two-argument rx.functions.Func2.call: the first argument is cast to
 * HashMap and the second to AppCpuRecord, and both go to BatteryDataService.accumulateUsage.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

import jp.co.alvador.octettruss.android.b.AppCpuRecord;

final class MapMergeFunction implements rx.functions.Func2 {
  private static final MapMergeFunction INSTANCE = new MapMergeFunction();

  private MapMergeFunction() {
  }

  public static rx.functions.Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object object, Object object2) {
    return BatteryDataService.accumulateUsage((HashMap) object, (AppCpuRecord) object2);
  }
}
