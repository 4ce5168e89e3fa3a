package jp.co.alvador.octettruss.android.list;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

/**
 * Stateless shared instance that turns each BatteryRecord into a row through
 * BatteryFragment.toAppItem.
 */
final class UsageMapper implements b.c.g {
  private static final UsageMapper INSTANCE = new UsageMapper();

  private UsageMapper() {}

  public static b.c.g getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object param) {
    return BatteryFragment.toAppItem((BatteryRecord) param);
  }
}
