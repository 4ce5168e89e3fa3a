/*
 * Walkthrough page where the user picks a mobile data limit. The DataLimitPicker reports each
 * change through LimitChangeListener to onLimitPicked, which logs an analytics event and enables
 * the positive button only for a positive byte size. The button's LimitClickListener carries that
 * size, and on click saveLimit stores it in AppPreferences and sends an analytics hit with the
 * formatted size. The page also spins five decorative views at different speeds.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;

import jp.co.alvador.octettruss.android.Application;
import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.FormatUtils;
import jp.co.alvador.octettruss.android.common.layout.DataLimitPicker;
import jp.co.alvador.octettruss.android.b.AppPreferences;

/**
 * Uses the activity field and the trackEvent and bindContent helpers inherited from
 * BaseWalkthroughFragment; dataLimit starts at 0, which keeps the positive button disabled until a
 * positive size is picked.
 */
public class DataLimitFragment extends BaseWalkthroughFragment {
    /**
     * Current limit value.
     */
    private long dataLimit;

    /**
     * Obtain a new instance of this.
     * 
     * @return DataLimitFragment
     */
    public static DataLimitFragment newInstance() {
        return new DataLimitFragment();
    }

    /**
     * Called when any data limit selected.
     * 
     * @param byteSize byte size of data limition
     */
    void onLimitPicked(long byteSize) {
        // The event uses fixed string resources for category, action and label; the picked byte
        // size is not attached to it.
        trackEvent(R.string.ga_category_settings_mobile_data_limit,
                R.string.ga_action_picker_select, R.string.ga_label_int_value);

        applyLimit(byteSize);
    }

    /**
     * Apply a new data limit and update buttons.
     * 
     * @param byteSize byte size of limition
     */
    private void applyLimit(long byteSize) {
        this.dataLimit = byteSize;
        // A zero or negative size disables the button and passes no listener, so no click listener
        // ever carries a non-positive size; for example 0 disables it, while 1073741824 enables it
        // with a listener bound to that exact value.
        if (byteSize > 0) {
            // A new listener is built on each change and captures the size by value, so a later
            // pick does not alter an earlier listener.
            activity.setPositiveButtonState(ButtonState.Enable, LimitClickListener.of(this,
                    byteSize));
        } else {
            activity.setPositiveButtonState(ButtonState.Disable, null);
        }
    }

    /**
     * Save a limit to shared preferences.
     * 
     * @param byteSize byte size of data limition
     * @param v this clicked view
     */
    void saveLimit(long byteSize, View v) {
        // The preference is written first, so the limit is already stored even if a later
        // analytics step throws.
        AppPreferences.setDataLimit(getActivity(), byteSize);

        String limitText = FormatUtils.formatSize(byteSize);

        // The cast assumes the activity's Application is this app's Application subclass; any
        // other type throws ClassCastException here.
        Application application = (Application) getActivity().getApplication();
        Tracker appTracker = application.getAppTracker();

        // set the current screen name
        int screenName = R.string.ga_screen_name_walkthrough_mobile_data_limit;
        // The screen name is set on the tracker before the send below, so the hit goes out under
        // this walkthrough screen.
        appTracker.setScreenName(getString(screenName));

        // custom dimension 1 holds the limit text
        HitBuilders.ScreenViewBuilder hitBuilder = new HitBuilders.ScreenViewBuilder();
        hitBuilder.setCustomDimension(1, limitText);

        // send the hit with the custom dimension
        appTracker.send(hitBuilder.build());
    }

    /*
     * Overrides for Fragment
     */

    /** {@inheritDoc} */
    @Override
    public void fadeIn() {
        super.fadeIn();
        // Only the button state is restored from dataLimit here, with null passed as the listener;
        // applyLimit is the path that attaches a LimitClickListener.
        activity.setPositiveButtonState(dataLimit > 0 ? ButtonState.Enable : ButtonState.Disable,
                null);
        activity.setNegativeButtonState(ButtonState.Enable);
        activity.setPositiveText((String) getText(R.string.next));
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_initialization, container, false);
        bindContent(view);

        // register listeners
        DataLimitPicker picker = (DataLimitPicker) view.findViewById(R.id.datalimit_picker);
        // Every later picker change reaches onLimitPicked through this listener.
        picker.setOnValueChangedListener(LimitChangeListener.of(this));

        // start rotate animation
        View initial02 = view.findViewById(R.id.initial02);
        View initial03 = view.findViewById(R.id.initial03);
        View initial04 = view.findViewById(R.id.initial04);
        View initial05 = view.findViewById(R.id.initial05);
        View initial01 = view.findViewById(R.id.initial01);

        // Each view gets its own freshly loaded animation, because a single shared Animation
        // instance would force one duration on all five views.
        RotateAnimation anim = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(),
                R.anim.rotate_repeat);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(8000);
        initial02.startAnimation(anim);

        anim = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_repeat);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(12000);
        initial03.startAnimation(anim);

        anim = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_repeat);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(16000);
        initial04.startAnimation(anim);

        anim = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_repeat);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(20000);
        initial05.startAnimation(anim);

        anim = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_repeat);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(24000);
        // initial01 is started last and gets the longest period, 24000 ms, after 8000, 12000,
        // 16000 and 20000 for the others.
        initial01.startAnimation(anim);
        return view;
    }
}
