package jp.co.alvador.octettruss.android.service;

import java.util.Set;

/**
 * Adds each name to the set and returns that same set, so duplicate names collapse into one entry.
 */
final class PackageSetAccumulator implements b.c.h {
    private static final PackageSetAccumulator INSTANCE = new PackageSetAccumulator();

    private PackageSetAccumulator() {}

    public static b.c.h getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object lhs, Object rhs) {
        return AppInfoService.addToSet((Set) lhs, (String) rhs);
    }
}
