package jp.co.alvador.octettruss.android.list;

import java.util.List;

/**
 * Stateless shared instance. It casts the input to a List and hands it as an Iterable to rx.Observable.from.
 */
final class ListToObservableMapper implements rx.functions.Func1 {
  private static final ListToObservableMapper INSTANCE = new ListToObservableMapper();

  private ListToObservableMapper() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object param) {
    return rx.Observable.from((List) param);
  }
}
