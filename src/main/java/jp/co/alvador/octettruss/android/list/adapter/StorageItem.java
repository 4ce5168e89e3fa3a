/*
 * One StorageUsageAdapter entry: type 0 is the header with a null app, and type 1 is an app row as
 * built by StorageFragment.toAppItem.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import jp.co.alvador.octettruss.android.b.AppStorageItem;

public class StorageItem {

    public int type;

    public AppStorageItem app;

    public StorageItem(final int type, final AppStorageItem appUsage) {
        this.type = type;
        this.app = appUsage;
    }
}
