package jp.co.alvador.octettruss.android.list;

import java.util.Set;

import jp.co.alvador.octettruss.android.list.adapter.CpuUsageAdapter;

/**
 * The target is a CpuUsageAdapter. Each emitted value must be a Set and goes to
 * setEnabledPackages.
 */
final class AppSetConsumer implements rx.functions.Action1 {
  private final CpuUsageAdapter fragment;

  private AppSetConsumer(CpuUsageAdapter fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(CpuUsageAdapter fragment) {
    return new AppSetConsumer(fragment);
  }

  @Override
  public void call(Object param) {
    fragment.setEnabledPackages((Set) param);
  }
}
