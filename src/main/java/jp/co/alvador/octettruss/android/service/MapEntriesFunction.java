/*
 * Implements rx.functions.Func1.call by returning the entry set of the given HashMap, a live view, so later
 * changes to the map show through it.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

final class MapEntriesFunction implements rx.functions.Func1 {
  private static final MapEntriesFunction INSTANCE = new MapEntriesFunction();

  private MapEntriesFunction() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object object) {
    return ((HashMap) object).entrySet();
  }
}
