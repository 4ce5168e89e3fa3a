/*
 * Stateless rx map step that turns an ApplicationInfo into its package name through
 * AppInfoService.getPackageName; one shared instance serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.pm.ApplicationInfo;

final class AppPackageNameMapper implements rx.functions.Func1 {
    private static final AppPackageNameMapper INSTANCE = new AppPackageNameMapper();

    private AppPackageNameMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return AppInfoService.getPackageName((ApplicationInfo) object);
    }
}
