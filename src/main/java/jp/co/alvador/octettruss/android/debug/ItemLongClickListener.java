/*
 * Deletes the stored device traffic record behind a long-pressed row and confirms with a toast.
 */
package jp.co.alvador.octettruss.android.debug;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Date;

import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DebugTrafficActivity2 activity;

    ItemLongClickListener(DebugTrafficActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        DeviceTraffic traffic = (DeviceTraffic) listView.getItemAtPosition(position);
        // The deletion range is [t, t+1) milliseconds, so every row stamped with exactly the same
        // millisecond is removed, not only this one.
        Date end = new Date(traffic.getTimestamp().getTime() + 1);
        TrafficStore.getInstance().deleteDeviceTraffic(activity, traffic.getTimestamp(), end);
        Toast.makeText(activity, "deleted", Toast.LENGTH_LONG).show();
        activity.reloadList();
        // Returning true marks the long press as handled, so no ordinary click follows it.
        return true;
    }
}
