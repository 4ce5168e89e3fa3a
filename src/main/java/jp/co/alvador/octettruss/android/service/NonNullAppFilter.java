package jp.co.alvador.octettruss.android.service;

import android.content.pm.ApplicationInfo;

/**
 * Drops the processes whose name did not resolve to an ApplicationInfo.
 */
final class NonNullAppFilter implements b.c.g {
    private static final NonNullAppFilter INSTANCE = new NonNullAppFilter();

    private NonNullAppFilter() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return AppInfoService.isNonNull((ApplicationInfo) object);
    }
}
