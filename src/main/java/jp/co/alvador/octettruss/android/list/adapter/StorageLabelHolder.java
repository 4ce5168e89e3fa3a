/*
 * Sets the fixed storage header text once at inflation; recycled header rows keep it, so getView
 * never rebinds it.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.view.View;
import android.widget.TextView;

import jp.co.alvador.octettruss.android.R;

class StorageLabelHolder {

    StorageLabelHolder(final View root) {
        final TextView label = (TextView) root.findViewById(R.id.text);
        label.setText(R.string.storage_occupation_size_per_app);
    }
}
