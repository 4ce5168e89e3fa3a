package jp.co.alvador.octettruss.android.service;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Hands the package list to rx.Observable.from as an Iterable. The generic cast is unchecked, so the element
 * types are not verified here.
 */
final class PackageListToObservable implements rx.functions.Func1 {
    private static final PackageListToObservable INSTANCE = new PackageListToObservable();

    private PackageListToObservable() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        List<PackageInfo> packages = (List<PackageInfo>) object;
        return rx.Observable.from(packages);
    }
}
