/*
 * Stateless rx map step that replaces an AppInfo with its getTotalSize value; one shared instance
 * serves every caller.
 */
package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppInfo;

final class TotalSizeMapper implements rx.functions.Func1 {
    private static final TotalSizeMapper INSTANCE = new TotalSizeMapper();

    private TotalSizeMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return ((AppInfo) object).getTotalSize();
    }
}
