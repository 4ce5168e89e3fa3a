/*
 * Fills a list header by finding its text view and setting the per-app mobile data title on it.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.view.View;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.R;

class HeaderViewHolder {

    HeaderViewHolder(View rootView) {
        TextView titleView = (TextView) rootView.findViewById(R.id.text);

        titleView.setText(R.string.used_mobile_data_per_app);
    }

}
