package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.list.adapter.CpuUsageAdapter;

/**
 * Each emitted value must be a Long and is passed to the adapter's setTotalCpuTime.
 */
final class LongConsumer implements b.c.b_2 {
  private final CpuUsageAdapter fragment;

  private LongConsumer(CpuUsageAdapter fragment) {
    this.fragment = fragment;
  }

  public static b.c.b_2 create(CpuUsageAdapter fragment) {
    return new LongConsumer(fragment);
  }

  @Override
  public void a(Object param) {
    fragment.setTotalCpuTime((Long) param);
  }
}
