/*
 * RxJava Action1 that casts each emitted value to a List and passes it, together with the fragment
 * given to create, to the static BatteryFragment.showAppList.
 */
package jp.co.alvador.octettruss.android.list;

import java.util.List;

final class AppListConsumer implements rx.functions.Action1 {
  private final BatteryFragment fragment;

  private AppListConsumer(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(BatteryFragment fragment) {
    return new AppListConsumer(fragment);
  }

  @Override
  public void call(Object param) {
    BatteryFragment.showAppList(fragment, (List) param);
  }
}
