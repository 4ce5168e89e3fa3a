/*
 * One CpuUsageAdapter entry: type 0 is the header with a null app, and type 1 is an app row.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

public class CpuListItem {

    public int type;
    public BatteryRecord app;

    public CpuListItem(final int type, final BatteryRecord app) {
        this.type = type;
        this.app = app;
    }
}
