package jp.co.alvador.octettruss.android.list.adapter;

import jp.co.alvador.octettruss.android.b.AppTrafficItem;

/**
 * Type 0 is the header with a null app; type 1 is an app row, as built by toAppItem.
 */
public class StorageItem {

    public int type;

    public AppTrafficItem app;

    public StorageItem(final int type, final AppTrafficItem appUsage) {
        this.type = type;
        this.app = appUsage;
    }
}
