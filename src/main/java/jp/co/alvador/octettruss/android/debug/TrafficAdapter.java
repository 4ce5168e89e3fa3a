/*
 * Feeds the debug ListView from a list of DeviceTraffic records and draws each row as its
 * timestamp followed by its total byte count. The activity replaces the whole list through
 * setItems and then calls notifyDataSetChanged; the adapter itself never changes the list.
 */
package jp.co.alvador.octettruss.android.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;

public class TrafficAdapter extends BaseAdapter {
    final DebugTrafficActivity2 activity;
    LayoutInflater inflater = null;
    Context context;
    /**
     * Null until setItems is called; getCount reads it, so items must be set before the adapter is
     * attached.
     */
    List items;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public TrafficAdapter(DebugTrafficActivity2 activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift whenever the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = inflater.inflate(R.layout.layout_debug_list_item, parent, false);
        DeviceTraffic traffic = (DeviceTraffic) items.get(position);

        // getTimestamp().getTime() gives epoch milliseconds, which SimpleDateFormat.format accepts
        // as a Number.
        String str = dateFormat.format(traffic.getTimestamp().getTime()) + ": " + traffic.getTotalBytes();
        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(str);
        return v;
    }
}
