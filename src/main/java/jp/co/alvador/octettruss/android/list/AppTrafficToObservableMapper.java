package jp.co.alvador.octettruss.android.list;

import java.util.List;

/**
 * Stateless shared instance. It casts the input to a List and passes it as an Iterable to rx.Observable.from.
 */
final class AppTrafficToObservableMapper implements rx.functions.Func1 {
  private static final AppTrafficToObservableMapper INSTANCE = new AppTrafficToObservableMapper();

  private AppTrafficToObservableMapper() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object param) {
    return rx.Observable.from((List) param);
  }
}
