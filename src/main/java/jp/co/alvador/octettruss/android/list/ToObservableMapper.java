package jp.co.alvador.octettruss.android.list;

import java.util.List;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class ToObservableMapper implements b.c.g {

    private static final ToObservableMapper INSTANCE = new ToObservableMapper();

    private ToObservableMapper() {
        // singleton
    }

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object o) {
        // The input must be a List; anything else fails the cast.
        return b.a_2.a((List) o);
    }
}
