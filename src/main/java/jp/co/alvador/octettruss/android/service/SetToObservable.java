package jp.co.alvador.octettruss.android.service;

import java.util.Set;

/**
 * Hands the set to rx.Observable.from as an Iterable. Order follows the set's iteration order.
 */
final class SetToObservable implements rx.functions.Func1 {
    private static final SetToObservable INSTANCE = new SetToObservable();

    private SetToObservable() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return rx.Observable.from((Set) object);
    }
}
