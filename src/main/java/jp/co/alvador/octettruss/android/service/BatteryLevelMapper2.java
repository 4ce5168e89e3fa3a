/*
 * Shared stateless instance that implements b.c.g.a by casting its argument to Float and returning
 * BatteryDataService.toMinutes of it.
 */
package jp.co.alvador.octettruss.android.service;

final class BatteryLevelMapper2 implements b.c.g {
  private static final BatteryLevelMapper2 INSTANCE = new BatteryLevelMapper2();

  private BatteryLevelMapper2() {
  }

  public static b.c.g getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object object) {
    return BatteryDataService.toMinutes((Float) object);
  }
}
