package jp.co.alvador.octettruss.android.service;

import android.content.pm.ApplicationInfo;

/**
 * Maps an ApplicationInfo to its package name. The input must be non-null, which the earlier
 * filter ensures.
 */
final class AppPackageNameMapper implements b.c.g {
    private static final AppPackageNameMapper INSTANCE = new AppPackageNameMapper();

    private AppPackageNameMapper() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return AppInfoService.getPackageName((ApplicationInfo) object);
    }
}
