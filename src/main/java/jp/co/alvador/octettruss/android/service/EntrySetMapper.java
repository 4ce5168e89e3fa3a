package jp.co.alvador.octettruss.android.service;

import java.util.HashMap;

/**
 * Returns the map's live entry set, so later changes to the map show through.
 */
final class EntrySetMapper implements b.c.g {
    private static final EntrySetMapper INSTANCE = new EntrySetMapper();

    private EntrySetMapper() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return ((HashMap) object).entrySet();
    }
}
