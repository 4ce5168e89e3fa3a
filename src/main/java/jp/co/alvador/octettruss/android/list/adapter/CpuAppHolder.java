/*
 * Holds the views of one CpuUsageAdapter app row, looked up once per inflated row so that recycled
 * rows skip findViewById, and fills them from a BatteryRecord.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.layout.BarGage;
import jp.co.alvador.octettruss.android.b.BatteryRecord;

/**
 * CPU 利用量向けのホルダー
 */
class CpuAppHolder {

    View root;
    ImageView iconView;

    TextView nameView;

    TextView valueView;

    ImageView stopButton;

    BarGage usageBar;

    CpuAppHolder(final View convertView) {
        this.root = convertView;

        this.iconView = (ImageView) convertView.findViewById(R.id.image_app_icon);
        this.nameView = (TextView) convertView.findViewById(R.id.text_app_name_list_item);
        this.valueView = (TextView) convertView.findViewById(R.id.text_value_list_item);
        this.usageBar = (BarGage) convertView.findViewById(R.id.bar_gage);
        this.stopButton = (ImageView) convertView.findViewById(R.id.btn_stop);
    }

    /**
     * このホルダーに対しアプリ情報をバインドする
     *
     * @param app アプリ情報
     * @param totalCpuTime 全てのCPU時間
     * @param maxCpuTime 最大のCPU時間
     */
    void bind(final BatteryRecord app, final long totalCpuTime, final long maxCpuTime) {
        this.iconView.setImageDrawable(app.icon);
        this.nameView.setText(app.name);

        // Share of all CPU time as a percentage: cpuTime 150 of a total of 600 gives 25.0, shown
        // as "25.00%". The format uses the default locale, and a total of 0 gives Infinity or NaN
        // rather than an exception.
        final double cpuTime = (double) app.cpuTime / (double) totalCpuTime * 100d;
        final String percent = String.format("%.2f", cpuTime) + "%";

        this.valueView.setText(percent);

        // The bar is measured against the largest app, not the total: cpuTime 150 with a max of
        // 300 fills half the bar, and min caps the value at 1.0.
        final double usage = (double) app.cpuTime / (double) maxCpuTime;
        this.usageBar.setValueAndInvalidate((float) Math.min(1.0, usage));
    }
}
