package jp.co.alvador.octettruss.android.service;

import java.util.Set;

/**
 * Hands the set to b.a_2.a as an Iterable. Order follows the set's iteration order.
 */
final class SetToObservable implements b.c.g {
    private static final SetToObservable INSTANCE = new SetToObservable();

    private SetToObservable() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return b.a_2.a((Iterable) (Set) object);
    }
}
