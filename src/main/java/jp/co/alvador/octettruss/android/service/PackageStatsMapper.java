package jp.co.alvador.octettruss.android.service;

import android.content.pm.PackageStats;

/**
 * Converts PackageStats through StorageDataService.toSizeInfo. It is stateless, so one instance is
 * shared.
 */
final class PackageStatsMapper implements b.c.g {
    private static final PackageStatsMapper INSTANCE = new PackageStatsMapper();

    private PackageStatsMapper() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return StorageDataService.toSizeInfo((PackageStats) object);
    }
}
