/*
 * Shared stateless Func2 that casts its first argument to Long and its second to BatteryRecord and
 * returns what BatteryFragment.addTotal gives for the pair.
 */
package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

final class UsageCombiner implements rx.functions.Func2 {
  private static final UsageCombiner INSTANCE = new UsageCombiner();

  private UsageCombiner() {}

  public static rx.functions.Func2 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object total, Object record) {
    return BatteryFragment.addTotal((Long) total, (BatteryRecord) record);
  }
}
