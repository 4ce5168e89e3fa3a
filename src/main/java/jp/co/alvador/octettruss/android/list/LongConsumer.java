package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.list.adapter.CpuUsageAdapter;

/**
 * Each emitted value must be a Long and is passed to the adapter's setTotalCpuTime.
 */
final class LongConsumer implements rx.functions.Action1 {
  private final CpuUsageAdapter fragment;

  private LongConsumer(CpuUsageAdapter fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CpuUsageAdapter fragment) {
    return new LongConsumer(fragment);
  }

  @Override
  public void call(Object param) {
    fragment.setTotalCpuTime((Long) param);
  }
}
