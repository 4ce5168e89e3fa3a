package jp.co.alvador.octettruss.android.list.adapter;

import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

/**
 * Pairs an app's info with its uid. Both fields are public and can be reassigned.
 */
public class AppUsageEntry {
    public AppTrafficUsage appInfo;
    public int uid;

    public AppUsageEntry(int uid, AppTrafficUsage info) {
        this.uid = uid;
        this.appInfo = info;
    }

}
