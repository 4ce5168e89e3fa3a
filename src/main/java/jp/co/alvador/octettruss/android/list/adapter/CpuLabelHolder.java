/*
 * Sets the fixed header text once, when the label row is inflated; recycled header rows keep it,
 * so nothing is rebound.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.view.View;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.R;

class CpuLabelHolder {

    CpuLabelHolder(final View root) {
        final TextView label = (TextView) root.findViewById(R.id.text);
        label.setText(R.string.cpu_usage_per_app);
    }
}
