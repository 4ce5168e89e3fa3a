package jp.co.alvador.octettruss.android.list.adapter;

import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

/**
 * Pairs an app's info with its view type. Both fields are public and can be reassigned.
 */
public class AppUsageEntry {
    public AppTrafficUsage appInfo;
    public int type;

    public AppUsageEntry(int type, AppTrafficUsage info) {
        this.type = type;
        this.appInfo = info;
    }

}
