/*
 * OnDoneListener that calls refreshList on the BatteryFragment passed to create each time onDone
 * fires.
 */
package jp.co.alvador.octettruss.android.list;

final class BatteryListRefresher implements OnDoneListener {
  private final BatteryFragment fragment;

  private BatteryListRefresher(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static OnDoneListener create(BatteryFragment fragment) {
    return new BatteryListRefresher(fragment);
  }

  @Override
  public void onDone() {
    fragment.refreshList();
  }
}
