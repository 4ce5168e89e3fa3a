/*
 * Shows the tapped list row's DeviceTraffic as a long toast.
 */
package jp.co.alvador.octettruss.android.debug;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import jp.co.alvador.octettruss.android.b.DeviceTraffic;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DebugTrafficActivity2 activity;

    ItemClickListener(DebugTrafficActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        // getItemAtPosition reaches TrafficAdapter.getItem, which returns the stored record, so
        // this cast holds as long as the adapter contains only DeviceTraffic.
        DeviceTraffic traffic = (DeviceTraffic) listView.getItemAtPosition(position);
        Toast.makeText(activity, traffic.toString(), Toast.LENGTH_LONG).show();
    }
}
