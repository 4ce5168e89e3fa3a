package jp.co.alvador.octettruss.android.list;

import java.util.List;

/**
 * Stateless shared instance. It casts the input to a List and passes it as an Iterable to rx.Observable.from.
 */
final class AppInfoListReducer implements rx.functions.Func1 {
  private static final AppInfoListReducer INSTANCE = new AppInfoListReducer();

  private AppInfoListReducer() {}

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object param) {
    List input = (List) param;
    return rx.Observable.from((Iterable) input);
  }
}
