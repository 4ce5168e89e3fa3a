package jp.co.alvador.octettruss.android.list;

import java.util.List;

/**
 * Stateless shared instance. It casts the input to a List and hands it as an Iterable to b.a_2.a.
 */
final class ListToObservableMapper implements b.c.g {
  private static final ListToObservableMapper INSTANCE = new ListToObservableMapper();

  private ListToObservableMapper() {}

  public static b.c.g getInstance() {
    return INSTANCE;
  }

  @Override
  public Object a(Object param) {
    List input = (List) param;
    return b.a_2.a((Iterable) input);
  }
}
