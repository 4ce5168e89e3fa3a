package jp.co.alvador.octettruss.android.list;

import java.util.List;

/**
 * Each emitted value must be a List and is passed to BatteryFragment.showAppList with the held
 * fragment.
 */
final class AppListConsumer implements b.c.b_2 {
  private final BatteryFragment fragment;

  private AppListConsumer(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static b.c.b_2 create(BatteryFragment fragment) {
    return new AppListConsumer(fragment);
  }

  @Override
  public void a(Object param) {
    BatteryFragment.showAppList(fragment, (List) param);
  }
}
