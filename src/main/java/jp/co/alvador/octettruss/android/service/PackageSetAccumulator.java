/*
 * Stateless rx reduce step that adds each package name to the accumulating Set and returns that
 * same set, so the seed passed to reduce is the set that gets filled.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.Set;

final class PackageSetAccumulator implements rx.functions.Func2 {
    private static final PackageSetAccumulator INSTANCE = new PackageSetAccumulator();

    private PackageSetAccumulator() {}

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object lhs, Object rhs) {
        return AppInfoService.addToSet((Set) lhs, (String) rhs);
    }
}
