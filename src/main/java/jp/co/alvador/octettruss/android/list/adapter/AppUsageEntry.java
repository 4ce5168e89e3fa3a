package jp.co.alvador.octettruss.android.list.adapter;

import jp.co.alvador.octettruss.android.b.AppInfo2;

/**
 * Pairs an app's info with its uid. Both fields are public and can be reassigned.
 */
public class AppUsageEntry {
    public AppInfo2 appInfo;
    public int uid;

    public AppUsageEntry(int uid, AppInfo2 info) {
        this.uid = uid;
        this.appInfo = info;
    }

}
