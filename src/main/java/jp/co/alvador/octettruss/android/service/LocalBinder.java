/*
 * Binder that holds the BatteryDataService it was built with and returns that same object from
 * getService.
 */
package jp.co.alvador.octettruss.android.service;

import android.os.Binder;

public class LocalBinder extends Binder {
  final BatteryDataService service;

  public LocalBinder(BatteryDataService batteryDataService) {
    this.service = batteryDataService;
  }

  public BatteryDataService getService() {
    return this.service;
  }
}
