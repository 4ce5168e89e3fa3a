/*
 * StopListener that forwards the package name it receives in onStop to the static
 * BatteryFragment.killBackgroundApp, paired with the fragment given to create.
 */
package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.list.adapter.StopListener;

final class KillListener implements StopListener {
  private final BatteryFragment fragment;

  private KillListener(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static StopListener create(BatteryFragment fragment) {
    return new KillListener(fragment);
  }

  @Override
  public void onStop(String packageName) {
    BatteryFragment.killBackgroundApp(fragment, packageName);
  }
}
