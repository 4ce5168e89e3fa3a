/*
 * Implements rx.functions.Func1.call by casting each argument to AppCpuRecord and returning
 * BatteryDataService.isNotExcluded for it, checked against the list captured when of was called.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.List;

import jp.co.alvador.octettruss.android.b.AppCpuRecord;

final class NotExcludedCpuRecordFilter implements rx.functions.Func1 {
  private final List excludedList;

  private NotExcludedCpuRecordFilter(List list) {
    this.excludedList = list;
  }

  public static rx.functions.Func1 of(List list) {
    return new NotExcludedCpuRecordFilter(list);
  }

  @Override
  public Object call(Object object) {
    return BatteryDataService.isNotExcluded(this.excludedList, (AppCpuRecord) object);
  }
}
