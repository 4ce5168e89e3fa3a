/*
 * Shared stateless instance that implements rx.functions.Func1.call by casting its argument to Float and returning
 * BatteryDataService.toMinutes of it.
 */
package jp.co.alvador.octettruss.android.service;

final class ToMinutesMapper implements rx.functions.Func1 {
  private static final ToMinutesMapper INSTANCE = new ToMinutesMapper();

  private ToMinutesMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object object) {
    return BatteryDataService.toMinutes((Float) object);
  }
}
