/*
 * Runnable that captures a fragment and a float at creation and passes both to the static
 * BatteryFragment.updateLevel each time it runs, so the value it passes never changes.
 */
package jp.co.alvador.octettruss.android.list;

final class GageUpdateRunnable implements java.lang.Runnable{
  private final BatteryFragment fragment;
  private final float value;

  private GageUpdateRunnable(BatteryFragment fragment, float value) {
    this.fragment = fragment;
    this.value = value;
  }

  public static java.lang.Runnable create(BatteryFragment fragment, float value) {
    return new GageUpdateRunnable(fragment, value);
  }

  @Override
  public void run() {
    BatteryFragment.updateLevel(fragment, value);
  }
}
