package jp.co.alvador.octettruss.android.ui;

import android.support.v4.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.co.alvador.octettruss.android.Application;

/**
 * Base of the app's fragments, with the same tracking helpers as BaseActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Sends an event. A label of -1 sends the event without a label.
     */
    public void trackEvent(int categoryRes, int actionRes, int labelRes) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(getString(categoryRes))
                .setAction(getString(actionRes));
        if (labelRes != -1) {
            builder.setLabel(getString(labelRes));
        }
        Application.getInstance().getAppTracker().send(builder.build());
    }

    /**
     * Sets the screen name on the tracker and sends a screen view under it.
     */
    public void trackScreen(int screenNameRes) {
        Tracker tracker = Application.getInstance().getAppTracker();
        tracker.setScreenName(getString(screenNameRes));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
