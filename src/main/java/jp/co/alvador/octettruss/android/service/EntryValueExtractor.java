package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppInfo;

/**
 * Maps an AppInfo to its total size. The input must be an AppInfo, or the cast throws.
 */
final class EntryValueExtractor implements b.c.g {
    private static final EntryValueExtractor INSTANCE = new EntryValueExtractor();

    private EntryValueExtractor() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        return ((AppInfo) object).getTotalSize();
    }
}
