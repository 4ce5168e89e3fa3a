/*
 * Implements b.c.g.a by casting each argument to AppCpuRecord and returning
 * BatteryDataService.isNotExcluded for it, checked against the list captured when of was called.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.List;

import jp.co.alvador.octettruss.android.b.AppCpuRecord;

final class RecordListMapper implements b.c.g {
  private final List excludedList;

  private RecordListMapper(List list) {
    this.excludedList = list;
  }

  public static b.c.g of(List list) {
    return new RecordListMapper(list);
  }

  @Override
  public Object a(Object object) {
    return BatteryDataService.isNotExcluded(this.excludedList, (AppCpuRecord) object);
  }
}
