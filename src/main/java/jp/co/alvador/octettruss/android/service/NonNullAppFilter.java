/*
 * Stateless rx filter that keeps only non-null ApplicationInfo values, dropping processes that
 * findAppInfo could not match to an installed package.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.pm.ApplicationInfo;

final class NonNullAppFilter implements rx.functions.Func1 {
    private static final NonNullAppFilter INSTANCE = new NonNullAppFilter();

    private NonNullAppFilter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return AppInfoService.isNonNull((ApplicationInfo) object);
    }
}
