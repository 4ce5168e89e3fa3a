/*
 * StateListener that forwards each new boolean state, unchanged, to the static
 * BatteryFragment.updateChargingState together with the fragment it was created for; create is the
 * only way to obtain one.
 */
package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.receiver.StateListener;

final class ChargingStateListener implements jp.co.alvador.octettruss.android.receiver.StateListener {
  private final BatteryFragment fragment;

  private ChargingStateListener(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static StateListener create(BatteryFragment fragment) {
    return new ChargingStateListener(fragment);
  }

  @Override
  public void onStateChanged(boolean newState) {
    BatteryFragment.updateChargingState(fragment, newState);
  }
}
