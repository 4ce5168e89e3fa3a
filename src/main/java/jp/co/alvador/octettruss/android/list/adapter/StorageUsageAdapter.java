/*
 * Backs StorageFragment's list: a header entry at index 0 from the constructor, then app entries
 * appended by addItems. App rows bind through StorageAppHolder, with totalSize as the gauge
 * maximum. StorageFragment sets that maximum from the first received item before adding. Rows
 * slide in the first time their position is reached.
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

import jp.co.alvador.octettruss.android.R;

/**
 * ストレージ表示向けのアダプタ
 */
public class StorageUsageAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * データリスト
     */
    private List items;

    /**
     * ゲージの最大値となるサイズ
     */
    private long totalSize;
    /**
     * Highest position animated so far; starting at 0 keeps the header from animating.
     */
    private int lastAnimatedPosition;

    public StorageUsageAdapter(final Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();

        // header
        this.items.add(new StorageItem(0, null));
    }

    /**
     * Does not notify; the value is used on the next getView, so set it before addItems.
     */
    public void setTotalSize(final long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * データセットの追加
     *
     * @param items データセット
     */
    public void addItems(final List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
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
        return ((StorageItem) this.items.get(position)).type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final int itemViewType = getItemViewType(position);

        switch (itemViewType) {
            case 1:
                // BODY
                final StorageAppHolder holder;
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.layout_card_storage_app, parent, false);

                    holder = new StorageAppHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    // ListView hands back only views of the same type, so this tag is the holder
                    // set at inflation.
                    holder = (StorageAppHolder) convertView.getTag();
                }
                final StorageItem item = (StorageItem) getItem(position);
                holder.bind(item.app, this.totalSize);
                break;
            case 0:
                // The header needs no rebinding, since StorageLabelHolder set its text once.
                if (convertView == null) {
                    convertView = this.inflater.inflate(R.layout.layout_card_info_label, parent, false);
                    convertView.setTag(new StorageLabelHolder(convertView));
                }
                break;
        }

        // If the first screen shows positions 0–6, rows 1–6 animate; scrolling down to 7 animates
        // that row, and scrolling back up to 3 does not.
        if (this.lastAnimatedPosition < position) {
            this.lastAnimatedPosition = position;
            final Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.up_from_bottom);
            animation.setStartOffset(100);
            convertView.startAnimation(animation);
        }

        return convertView;
    }
}
