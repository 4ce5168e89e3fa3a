package jp.co.alvador.octettruss.android.service;

import android.content.pm.PackageInfo;

/**
 * Maps a PackageInfo to its package name. It is stateless, so one instance is shared.
 */
final class PackageInfoMapper implements b.c.g {
    private static final PackageInfoMapper INSTANCE = new PackageInfoMapper();

    private PackageInfoMapper() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return StorageDataService.packageNameOf((PackageInfo) object);
    }
}
