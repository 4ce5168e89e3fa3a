package jp.co.alvador.octettruss.android.service;

import java.util.List;

/**
 * Hands any list to b.a_2.a as an Iterable. The elements are not checked.
 */
final class AppListToObservable implements b.c.g {
    private static final AppListToObservable INSTANCE = new AppListToObservable();

    private AppListToObservable() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        List apps = (List) object;
        return b.a_2.a((Iterable) apps);
    }
}
