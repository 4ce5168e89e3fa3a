/*
 * Click listener for the insert button that holds the activity and forwards every click to
 * insertTraffic, which parses the input and stores a record.
 */
package jp.co.alvador.octettruss.android.debug;

import android.view.View;

final class InsertClickListener implements View.OnClickListener {
    private final DebugTrafficActivity2 activity;

    private InsertClickListener(DebugTrafficActivity2 activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(DebugTrafficActivity2 activity) {
        return new InsertClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.insertTraffic(v);
    }
}
