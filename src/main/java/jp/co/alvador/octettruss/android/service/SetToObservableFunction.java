/*
 * Implements b.c.g.a by casting its argument to Set and passing it to b.a_2.a; a non-Set argument
 * throws ClassCastException before that call.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.Set;

final class SetToObservableFunction implements b.c.g {
  private static final SetToObservableFunction INSTANCE = new SetToObservableFunction();

  private SetToObservableFunction() {
  }

  public static b.c.g getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object object) {
    return b.a_2.a((Iterable) ((Set) object));
  }
}
