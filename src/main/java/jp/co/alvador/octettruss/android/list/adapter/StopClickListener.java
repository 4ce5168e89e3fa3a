/*
 * Stop-button click listener holding the adapter, record and row holder captured when
 * CpuUsageAdapter bound the row. getView creates a new one on each bind, so clicks reach
 * CpuUsageAdapter.onStopClicked with the record the row currently shows.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.view.View;

import jp.co.alvador.octettruss.android.b.BatteryRecord;

final class StopClickListener implements View.OnClickListener {

    private final CpuUsageAdapter adapter;
    private final BatteryRecord item;
    private final CpuAppHolder holder;

    private StopClickListener(final CpuUsageAdapter adapter, final BatteryRecord item, final CpuAppHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    public static View.OnClickListener create(final CpuUsageAdapter adapter, final BatteryRecord item, final CpuAppHolder holder) {
        return new StopClickListener(adapter, item, holder);
    }

    @Override
    public void onClick(final View view) {
        this.adapter.onStopClicked(this.item, this.holder, view);
    }
}
