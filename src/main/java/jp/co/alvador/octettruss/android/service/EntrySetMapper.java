/*
 * Stateless rx map step that turns a HashMap into its entry set, so observeAppTraffic can stream
 * per-package totals one entry at a time.
 */
package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

final class EntrySetMapper implements rx.functions.Func1 {
    private static final EntrySetMapper INSTANCE = new EntrySetMapper();

    private EntrySetMapper() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return ((HashMap) object).entrySet();
    }
}
