/*
 * List adapter for running apps' traffic usage, laid out like the CPU list. It has a header entry
 * at index 0 from the constructor, app entries appended by addItems, and stop buttons enabled only
 * for packages in the enabled set. App rows are bound from an AppTrafficUsage together with
 * totalUsage. onStopClicked passes the package name to the StringCallback and disables that row's
 * button. Rows animate in the first time their position is reached.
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
import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

public class RunningAppAdapter extends BaseAdapter {

    private StringCallback listener;

    /**
     * アニメーションの最大ポジション。スクロールした際にアニメーションさせるかどうかの判断に利用
     */
    private int maxPosition;

    private long totalUsage;
    /**
     * Held by reference, not copied; onStopClicked removes entries from the caller's set.
     */
    private Set enabledPackages;
    private Context context;
    private List items;
    private LayoutInflater inflater;

    public RunningAppAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();

        // header
        this.items.add(new AppUsageEntry(0, null));
    }

    /**
     * 停止ボタン押下時の処理
     */
    final void onStopClicked(final AppTrafficUsage item, final ItemViewHolder root, final View stop) {
        // Does nothing without a listener. Removing the package keeps the row disabled on later
        // binds, and the button is dimmed now because the row is not rebound until the next
        // getView.
        if (this.listener != null) {
            this.listener.onValue(item.packageName);
            this.enabledPackages.remove(item.packageName);
            root.stopButton.setAlpha(0.2f);
            root.stopButton.setEnabled(false);
        }
    }

    /**
     * Does not notify; set it before addItems so the redraw uses it.
     */
    public void setTotalUsage(final long totalUsage) {
        this.totalUsage = totalUsage;
    }

    public void addItems(final List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setEnabledPackages(final Set enabledPackages) {
        this.enabledPackages = enabledPackages;
        notifyDataSetChanged();
    }

    public void setListener(final StringCallback listener) {
        this.listener = listener;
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
        // Every entry's type must be 0 or 1 here.
        return ((AppUsageEntry) this.items.get(position)).type;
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
                    convertView.setTag(new HeaderViewHolder(convertView));
                }

                break;
            case 1:
                final ItemViewHolder appHolder;
                // アプリ。
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.list_item_app, parent, false);
                    appHolder = new ItemViewHolder(convertView);
                    convertView.setTag(appHolder);
                } else {
                    // Views come back only for their own type, so this tag is the ItemViewHolder
                    // set when the row was inflated.
                    appHolder = (ItemViewHolder) convertView.getTag();
                }
                final AppUsageEntry item = (AppUsageEntry) getItem(position);
                final AppTrafficUsage app = item.appInfo;

                if (this.enabledPackages != null && this.enabledPackages.contains(app.packageName)) {
                    appHolder.stopButton.setEnabled(true);
                    appHolder.stopButton.setAlpha(1.0f);
                } else {
                    appHolder.stopButton.setEnabled(false);
                    appHolder.stopButton.setAlpha(0.2f);
                }
                appHolder.bind(app, this.totalUsage);

                // A fresh listener per bind keeps a recycled row's button tied to the app it
                // currently shows.
                appHolder.stopButton.setOnClickListener(RunningAppStopClickListener.create(this, app, appHolder));
                break;
            default:
                break;
        }

        // Starting from 0, the header never animates; a position animates only the first time it
        // exceeds every earlier one, so scrolling back up shows no animation.
        if (this.maxPosition < position) {
            this.maxPosition = position;
            final Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.up_from_bottom);
            animation.setStartOffset(100);
            convertView.startAnimation(animation);
        }

        return convertView;
    }
}
