package jp.co.alvador.octettruss.android.list;

import java.util.Set;

import jp.co.alvador.octettruss.android.list.adapter.CpuUsageAdapter;

/**
 * The target is a CpuUsageAdapter. Each emitted value must be a Set and goes to
 * setEnabledPackages.
 */
final class AppSetConsumer implements b.c.b_2 {
  private final CpuUsageAdapter fragment;

  private AppSetConsumer(CpuUsageAdapter fragment) {
    this.fragment = fragment;
  }

  public static b.c.b_2 create(CpuUsageAdapter fragment) {
    return new AppSetConsumer(fragment);
  }

  @Override
  public void a(Object param) {
    fragment.setEnabledPackages((Set) param);
  }
}
