/*
 * Click listener that passes the fragment given to create and the clicked view to the static
 * BatteryFragment.hideInfoOverlay on every click.
 */
package jp.co.alvador.octettruss.android.list;

import android.view.View;

final class BatteryOverlayClickListener implements View.OnClickListener {
  private final BatteryFragment fragment;

  private BatteryOverlayClickListener(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BatteryFragment fragment) {
    return new BatteryOverlayClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    BatteryFragment.hideInfoOverlay(fragment, view);
  }
}
