/*
 * Stateless rx filter that keeps ApplicationInfo values without the FLAG_SYSTEM bit. It must run
 * after NonNullAppFilter, since reading flags from null would throw.
 */
package jp.co.alvador.octettruss.android.service;

import android.content.pm.ApplicationInfo;

final class NonSystemAppFilter implements rx.functions.Func1 {
    private static final NonSystemAppFilter INSTANCE = new NonSystemAppFilter();

    private NonSystemAppFilter() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return AppInfoService.isNotSystemApp((ApplicationInfo) object);
    }
}
