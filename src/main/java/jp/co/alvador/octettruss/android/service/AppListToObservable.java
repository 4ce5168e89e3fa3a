package jp.co.alvador.octettruss.android.service;

import java.util.List;

/**
 * Hands any list to rx.Observable.from as an Iterable. The elements are not checked.
 */
final class AppListToObservable implements rx.functions.Func1 {
    private static final AppListToObservable INSTANCE = new AppListToObservable();

    private AppListToObservable() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        List apps = (List) object;
        return rx.Observable.from(apps);
    }
}
