/*
 * Shared stateless Func1 that casts each input to BatteryRecord and returns
 * BatteryFragment.toAppItem for it.
 */
package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

final class UsageMapper implements rx.functions.Func1 {
  private static final UsageMapper INSTANCE = new UsageMapper();

  private UsageMapper() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object param) {
    return BatteryFragment.toAppItem((BatteryRecord) param);
  }
}
