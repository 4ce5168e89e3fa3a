package jp.co.alvador.octettruss.android.service;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Hands the package list to b.a_2.a as an Iterable. The generic cast is unchecked, so the element
 * types are not verified here.
 */
final class PackageListToObservable implements b.c.g {
    private static final PackageListToObservable INSTANCE = new PackageListToObservable();

    private PackageListToObservable() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        List<PackageInfo> packages = (List<PackageInfo>) object;
        return b.a_2.a((Iterable) packages);
    }
}
