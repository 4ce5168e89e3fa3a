/*
 * Hands the adapter the summed CPU time that BatteryFragment's reduce emits as its single value,
 * the total that the rows are divided by.
 */
package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.list.adapter.CpuUsageAdapter;

final class TotalCpuTimeConsumer implements rx.functions.Action1 {
  private final CpuUsageAdapter adapter;

  private TotalCpuTimeConsumer(CpuUsageAdapter adapter) {
    this.adapter = adapter;
  }

  public static rx.functions.Action1 create(CpuUsageAdapter adapter) {
    return new TotalCpuTimeConsumer(adapter);
  }

  @Override
  public void call(Object param) {
    // Each emitted value must be a Long, or this cast fails.
    adapter.setTotalCpuTime((Long) param);
  }
}
