/*
 * List adapter for per-app CPU usage. Index 0 is always the header entry added in the constructor,
 * and addItems appends app entries after it. Each app row shows its share of totalCpuTime and a
 * bar relative to maxCpuTime. It also has a stop button, enabled only for packages in the enabled
 * set. A press goes through StopClickListener to onStopClicked, which reports the package to the
 * StopListener and disables the button. Rows slide in the first time their position is reached.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.BatteryRecord;

public class CpuUsageAdapter extends BaseAdapter {

    private StopListener listener;

    /**
     * アニメーションの最大ポジション。スクロールした際にアニメーションさせるかどうかの判断に利用
     */
    private int maxPosition;

    private long totalCpuTime;

    private long maxCpuTime;

    /**
     * Kept by reference rather than copied, so onStopClicked removes packages from the caller's
     * set.
     */
    private Set enabledPackages;
    private Context context;
    private List items;
    private LayoutInflater inflater;

    public CpuUsageAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();

        // header
        this.items.add(new CpuListItem(0, null));
    }

    /**
     * 停止ボタン押下時の処理
     */
    final void onStopClicked(final BatteryRecord item, final CpuAppHolder root, final View stop) {
        // Does nothing without a listener. Dropping the package from enabledPackages keeps this
        // row disabled in later getView calls. The button is dimmed right away because the row is
        // not rebound until the next getView.
        if (this.listener != null) {
            this.listener.onStop(item.packageName);
            this.enabledPackages.remove(item.packageName);
            root.stopButton.setAlpha(0.2f);
            root.stopButton.setEnabled(false);
        }
    }

    /**
     * These setters do not notify; call them before addItems so its notification redraws rows with
     * the new values.
     */
    public void setMaxCpuTime(final long maxCpuTime) {
        this.maxCpuTime = maxCpuTime;
    }

    public void addItems(final List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setEnabledPackages(final Set enabledPackages) {
        this.enabledPackages = enabledPackages;
        notifyDataSetChanged();
    }

    public void setListener(final StopListener listener) {
        this.listener = listener;
    }

    public void setTotalCpuTime(final long totalCpuTime) {
        this.totalCpuTime = totalCpuTime;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        return ((CpuListItem) this.items.get(position)).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {

            case 0:
                // label
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.layout_card_info_label, parent, false);
                    convertView.setTag(new CpuLabelHolder(convertView));
                }

                break;
            case 1:
                final CpuAppHolder appHolder;
                // アプリ。
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.list_item_app, parent, false);
                    appHolder = new CpuAppHolder(convertView);
                    convertView.setTag(appHolder);
                } else {
                    // ListView hands back only views of the same type as convertView, so this tag
                    // is the CpuAppHolder set at inflation.
                    appHolder = (CpuAppHolder) convertView.getTag();
                }
                final CpuListItem item = (CpuListItem) getItem(position);
                final BatteryRecord app = item.app;

                if (this.enabledPackages != null && this.enabledPackages.contains(app.packageName)) {
                    appHolder.stopButton.setEnabled(true);
                    appHolder.stopButton.setAlpha(1.0f);
                } else {
                    appHolder.stopButton.setEnabled(false);
                    appHolder.stopButton.setAlpha(0.2f);
                }
                appHolder.bind(app, this.totalCpuTime, this.maxCpuTime);

                // A new listener is made on each bind so that a recycled row's button acts on the
                // app the row now shows.
                appHolder.stopButton.setOnClickListener(StopClickListener.create(this, app, appHolder));
                break;
            default:
                break;
        }

        // maxPosition starts at 0, so the header never animates. A row animates only when it is
        // further down than any shown before: first showing 0–5 animates rows 1–5, and scrolling
        // back up animates nothing.
        if (this.maxPosition < position) {
            this.maxPosition = position;
            final Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.up_from_bottom);
            animation.setStartOffset(100);
            convertView.startAnimation(animation);
        }

        return convertView;
    }
}
