package jp.co.alvador.octettruss.android.ui;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. Tracking goes through the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    public void trackEvent(int categoryRes, int actionRes, int labelRes) {
        ((BaseActivity) getActivity()).trackEvent(categoryRes, actionRes, labelRes);
    }

    public void trackScreen(int screenNameRes) {
        ((BaseActivity) getActivity()).trackScreen(screenNameRes);
    }
}
