/*
 * RxJava Action1 bound to one CpuUsageAdapter that casts each emitted value to a Set and hands it
 * to the adapter's setEnabledPackages; a value of any other type fails with ClassCastException.
 */
package jp.co.alvador.octettruss.android.list;

import java.util.Set;

import jp.co.alvador.octettruss.android.list.adapter.CpuUsageAdapter;

final class AppSetConsumer implements rx.functions.Action1 {
  private final CpuUsageAdapter adapter;

  private AppSetConsumer(CpuUsageAdapter adapter) {
    this.adapter = adapter;
  }

  public static rx.functions.Action1 create(CpuUsageAdapter adapter) {
    return new AppSetConsumer(adapter);
  }

  @Override
  public void call(Object param) {
    adapter.setEnabledPackages((Set) param);
  }
}
