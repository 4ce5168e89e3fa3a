/*
 * Stateless rx map step that maps a PackageInfo through StorageDataService.packageNameOf; one
 * shared instance serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.pm.PackageInfo;

final class PackageInfoMapper implements rx.functions.Func1 {
    private static final PackageInfoMapper INSTANCE = new PackageInfoMapper();

    private PackageInfoMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return StorageDataService.packageNameOf((PackageInfo) object);
    }
}
