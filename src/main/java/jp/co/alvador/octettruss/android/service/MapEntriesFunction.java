/*
 * Implements b.c.g.a by returning the entry set of the given HashMap, a live view, so later
 * changes to the map show through it.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

final class MapEntriesFunction implements b.c.g {
  private static final MapEntriesFunction INSTANCE = new MapEntriesFunction();

  private MapEntriesFunction() {
  }

  public static b.c.g getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object object) {
    return ((HashMap) object).entrySet();
  }
}
