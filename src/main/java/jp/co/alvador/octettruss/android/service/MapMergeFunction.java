/*
 * Shared stateless instance implementing the two-argument b.c.h.a: the first argument is cast to
 * HashMap and the second to AppCpuRecord, and both go to BatteryDataService.accumulateUsage.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

import jp.co.alvador.octettruss.android.b.AppCpuRecord;

final class MapMergeFunction implements b.c.h {
  private static final MapMergeFunction INSTANCE = new MapMergeFunction();

  private MapMergeFunction() {
  }

  public static b.c.h getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object object, Object object2) {
    return BatteryDataService.accumulateUsage((HashMap) object, (AppCpuRecord) object2);
  }
}
