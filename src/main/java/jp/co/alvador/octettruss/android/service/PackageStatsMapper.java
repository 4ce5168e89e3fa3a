/*
 * Stateless rx map step that converts a PackageStats value through StorageDataService.toSizeInfo;
 * one shared instance serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.pm.PackageStats;

final class PackageStatsMapper implements rx.functions.Func1 {
    private static final PackageStatsMapper INSTANCE = new PackageStatsMapper();

    private PackageStatsMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return StorageDataService.toSizeInfo((PackageStats) object);
    }
}
