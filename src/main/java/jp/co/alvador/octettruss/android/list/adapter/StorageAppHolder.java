/*
 * Holds the views of one StorageUsageAdapter app row, found once per inflated row. It fills the
 * icon, name, formatted size and a bar scaled to totalSize.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.layout.BarGage;
import jp.co.alvador.octettruss.android.b.AppStorageItem;

/**
 * ストレージ表示向けのホルダー
 */
class StorageAppHolder {

    View root;
    ImageView iconView;

    TextView nameView;

    TextView sizeView;

    BarGage usageBar;

    StorageAppHolder(final View convertView) {
        this.root = convertView;

        this.iconView = (ImageView) convertView.findViewById(R.id.app_storage_item_image);
        this.nameView = (TextView) convertView.findViewById(R.id.app_storage_item_name);
        this.sizeView = (TextView) convertView.findViewById(R.id.card_traffic_app_value_text);
        this.usageBar = (BarGage) convertView.findViewById(R.id.bar_gage);
    }

    /**
     * このホルダーに対しアプリ情報をバインドする
     *
     * @param app 対象のアプリ
     * @param totalSize ゲージの最大値となるサイズ
     */
    void bind(final AppStorageItem app, final long totalSize) {
        this.iconView.setImageDrawable(app.icon);
        this.nameView.setText(app.name);
        // Formatter.formatFileSize turns the byte count into a short localized size string using
        // the row's context.
        this.sizeView.setText(Formatter.formatFileSize(this.root.getContext(), app.getTotalSize()));

        // Ratio to the gauge maximum: 50 MB with a totalSize of 200 MB fills a quarter, and larger
        // apps are capped at 1.0. A totalSize of 0 gives Infinity, which is capped, or NaN when
        // the app size is also 0.
        final double usage = app.getTotalSize() / (double) totalSize;
        this.usageBar.setValueAndInvalidate((float) Math.min(1.0, usage));
    }
}
