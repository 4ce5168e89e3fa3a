package jp.co.alvador.octettruss.android.list;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.ui.BaseActivity;

/**
 * Home: the data-usage, battery and storage pages under their titles while the stats library is
 * activated, only battery and storage otherwise. The pages add their own options menu.
 */
public class DataListActivity extends BaseActivity {
    /**
     * Screen names in DataPagerAdapter's three-page order.
     */
    private static final int[] THREE_PAGE_SCREEN_NAMES = {
            R.string.ga_screen_name_home_data_usage,
            R.string.ga_screen_name_home_battery,
            R.string.ga_screen_name_home_storage,
    };

    /**
     * Screen names in DataPagerAdapter's two-page order.
     */
    private static final int[] TWO_PAGE_SCREEN_NAMES = {
            R.string.ga_screen_name_home_battery,
            R.string.ga_screen_name_home_storage,
    };

    /**
     * Indexed by page position, so onCreate sets it to the array of the adapter's mode.
     */
    static int[] screenNames = THREE_PAGE_SCREEN_NAMES;

    /**
     * The selected page; PageChangeListener updates it.
     */
    int startPage;
    DataPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * The limit and cycle that the pages read when they were made.
     */
    private String settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);

        final boolean activated = AppPreferences.isActivated(this);
        screenNames = activated ? THREE_PAGE_SCREEN_NAMES : TWO_PAGE_SCREEN_NAMES;
        settings = readSettings();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new DataPagerAdapter(this, getSupportFragmentManager(), activated);
        viewPager.setAdapter(adapter);
        // The pages load once, when their service connects, so all of them are kept alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    private String readSettings() {
        return AppPreferences.getDataLimit(this) + " " + AppPreferences.getDataPeriodType(this)
                + " " + AppPreferences.getDataPeriodValue(this);
    }

    /**
     * Back from Settings, a changed limit or cycle makes the pages again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!settings.equals(readSettings())) {
            recreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen(screenNames[startPage]);
    }
}
