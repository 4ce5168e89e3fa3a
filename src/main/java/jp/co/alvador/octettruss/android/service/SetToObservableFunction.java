/*
 * Implements rx.functions.Func1.call by casting its argument to Set and passing it to rx.Observable.from; a non-Set argument
 * throws ClassCastException before that call.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.Set;

final class SetToObservableFunction implements rx.functions.Func1 {
  private static final SetToObservableFunction INSTANCE = new SetToObservableFunction();

  private SetToObservableFunction() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object object) {
    return rx.Observable.from((Set) object);
  }
}
