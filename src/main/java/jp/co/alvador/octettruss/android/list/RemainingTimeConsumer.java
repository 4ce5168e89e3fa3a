/*
 * RxJava Action1 that casts each emitted value to TimeSpan and passes it, with the fragment given
 * to create, to the static BatteryFragment.updateRemainingTime.
 */
package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.b.TimeSpan;

final class RemainingTimeConsumer implements rx.functions.Action1 {
  private final BatteryFragment fragment;

  private RemainingTimeConsumer(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static rx.functions.Action1 create(BatteryFragment fragment) {
    return new RemainingTimeConsumer(fragment);
  }

  @Override
  public void call(Object param) {
    BatteryFragment.updateRemainingTime(fragment, (TimeSpan) param);
  }
}
