/*
 * Holds the child views of one app row, looked up once from the row view, and fills them from an
 * AppTrafficUsage: icon, name, formatted byte count and a bar sized by the app's share of a total
 * that the caller passes in.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.FormatUtils;
import jp.co.alvador.octettruss.android.common.layout.BarGage;
import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

class ItemViewHolder {

    View rootView;
    ImageView iconView;
    ImageView stopButton;
    TextView nameView;
    TextView valueView;
    BarGage gageView;

    ItemViewHolder(View rootView) {
        this.rootView = rootView;

        iconView = (ImageView) rootView.findViewById(R.id.image_app_icon);
        nameView = (TextView) rootView.findViewById(R.id.text_app_name_list_item);
        valueView = (TextView) rootView.findViewById(R.id.text_value_list_item);
        gageView = (BarGage) rootView.findViewById(R.id.bar_gage);
        stopButton = (ImageView) rootView.findViewById(R.id.btn_stop);
    }


    void bind(AppTrafficUsage app, long totalUsage) {
        iconView.setImageDrawable(app.icon);
        nameView.setText(app.name);

        valueView.setText(FormatUtils.formatSize(app.bytes));
        // The bar shows this app's share of the total usage, capped at 1. For example, 30 of
        // 120 gives 0.25. Zero time over a zero total gives NaN.
        double proportion = Math.min(1, (double) app.bytes / totalUsage);
        // BarGage takes a float, so the double ratio is narrowed before the bar is set and
        // redrawn.
        gageView.setValueAndInvalidate((float) proportion);
    }

}
