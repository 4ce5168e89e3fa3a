/*
 * Click listener built through create that keeps an adapter, an app and that app's row holder, and
 * on each click hands all three plus the clicked view to the adapter's onStopClicked.
 */
package jp.co.alvador.octettruss.android.list.adapter;

import android.view.View;

import jp.co.alvador.octettruss.android.model.AppTrafficUsage;

final class RunningAppStopClickListener implements View.OnClickListener {

    private final RunningAppAdapter adapter;
    private final AppTrafficUsage app;
    private final ItemViewHolder holder;

    private RunningAppStopClickListener(RunningAppAdapter adapter, AppTrafficUsage app, ItemViewHolder holder) {
        this.adapter = adapter;

        this.app = app;
        this.holder = holder;
    }

    public static View.OnClickListener create(RunningAppAdapter adapter, AppTrafficUsage app, ItemViewHolder holder) {
        return new RunningAppStopClickListener(adapter, app, holder);
    }

    @Override
    public void onClick(View v) {
        adapter.onStopClicked(app, holder, v);
    }

}
