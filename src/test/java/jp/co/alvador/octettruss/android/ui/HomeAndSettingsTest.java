/*
 * Tests the home screen and the settings screen against AppPreferences under Robolectric.
 * openHomeController registers each page service's binder with the shadow application, builds
 * DataListActivity, and lets the main looper run. settle advances the main looper after each
 * change, so work posted to the main thread runs before the test reads views or preferences. The
 * settings tests move NumberPicker wheels and the cycle spinner. They then check what was saved
 * and that the three notified-at times were cleared.
 */
package jp.co.alvador.octettruss.android.ui;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.Spinner;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Date;
import java.util.GregorianCalendar;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.common.BillingCycle;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.list.DataListActivity;
import jp.co.alvador.octettruss.android.service.BatteryDataService;
import jp.co.alvador.octettruss.android.service.StorageDataService;
import jp.co.alvador.octettruss.android.service.TrafficDataService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's pages, its settings item, and the settings screen's saving.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {
    /**
     * Binary gigabyte: 1024 × 1024 × 1024 bytes.
     */
    private static final long GB = 1024L * 1024 * 1024;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    private void settle() {
        // This advances the main looper's clock by 50 ms and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void registerBinder(Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        // The shadow application maps an intent for this service to the binder from its own
        // onBind, so the home's bindService calls connect to a live instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type),
                new ComponentName(app, type), service.onBind(new Intent(app, type)));
    }

    /** Launches the home as the walkthrough's finish does, with its pages' services bound. */
    private DataListActivity openHome(boolean activated) {
        return openHomeController(activated).get();
    }

    private ActivityController<DataListActivity> openHomeController(boolean activated) {
        // The flag is set before the activity is built, since it decides whether the data-usage
        // page exists.
        AppPreferences.setActivated(app, activated);
        registerBinder(TrafficDataService.class);
        registerBinder(BatteryDataService.class);
        registerBinder(StorageDataService.class);
        // setup() drives the activity through create, start and resume and makes it visible.
        ActivityController<DataListActivity> controller = Robolectric.buildActivity(DataListActivity.class).setup();
        settle();
        return controller;
    }

    private static String titles(DataListActivity home) {
        PagerAdapter adapter = home.<android.support.v4.view.ViewPager>findViewById(R.id.viewpager).getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Titles are joined with commas and no leading separator.
            text.append(i == 0 ? "" : ",").append(adapter.getPageTitle(i));
        }
        return text.toString();
    }

    @Test
    public void homeShowsThreePagesWhileActivatedAndTwoOtherwise() {
        assertEquals("DATA USAGE,BATTERY,STORAGE", titles(openHome(true)));
        // Without activation, the data-usage page is left out and two pages remain.
        assertEquals("BATTERY,STORAGE", titles(openHome(false)));
    }

    /** The data usage page's chart: its limit and its first day. */
    private static String chartRange(DataListActivity home) {
        View chart = home.findViewById(R.id.traffic_line_chart);
        // It reads the chart's private fields limit and startDate by reflection and joins their
        // string forms.
        return ReflectionHelpers.getField(chart, "limit") + " " + ReflectionHelpers.getField(chart, "startDate");
    }

    @Test
    public void settingsItemOpensSettingsAndBackShowsItsChanges() {
        AppPreferences.setDataLimit(app, 2 * GB);
        ActivityController<DataListActivity> controller = openHomeController(true);
        DataListActivity home = controller.get();
        // The chart's limit is the stored 2 GB, and its first day is the period start BillingCycle
        // computes for now.
        assertEquals(2 * GB + " " + BillingCycle.getPeriodStart(app, new Date()), chartRange(home));
        assertNotNull(shadowOf(home).getOptionsMenu().findItem(R.id.action_settings));
        shadowOf(home).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Settings saves a new limit and cycle; back on the home, the page reads them.
        controller.pause().stop();
        AppPreferences.setDataLimit(app, 5 * GB);
        AppPreferences.setDataPeriodType(app, CycleType.MONTHLY);
        AppPreferences.setDataPeriodValue(app, 10);
        controller.restart().start().resume();
        settle();
        // The chart now shows 5 GB and the start of a monthly period closing on day 10.
        assertEquals(5 * GB + " " + BillingCycle.getPeriodStart(app, new Date()), chartRange(controller.get()));
    }

    private static void pick(View parent, int wheelId, int value) {
        NumberPicker wheel = (NumberPicker) parent.findViewById(wheelId);
        int old = wheel.getValue();
        wheel.setValue(value);
        // The registered listener is called by hand with the old and new values, as a user's
        // scroll would call it.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    private void notifyAll(Date at) {
        AppPreferences.setLimitNotifiedAt(app, at);
        AppPreferences.set90PercentNotifiedAt(app, at);
        AppPreferences.set50PercentNotifiedAt(app, at);
    }

    private void assertNotifiedTimesCleared() {
        assertNull(AppPreferences.getLimitNotifiedAt(app));
        assertNull(AppPreferences.get90PercentNotifiedAt(app));
        assertNull(AppPreferences.get50PercentNotifiedAt(app));
    }

    /** Opens settings over a walkthrough's choice of a monthly cycle closing on day 25. */
    private SettingsActivity openSettings() {
        AppPreferences.setDataPeriodType(app, CycleType.MONTHLY);
        AppPreferences.setDataPeriodValue(app, 25);
        // createIntent supplies the intent the screen is opened with.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(app)).setup().get();
        settle();
        return settings;
    }

    @Test
    public void changedLimitIsSavedAndClearsNotifiedTimes() {
        AppPreferences.setDataLimit(app, 3 * GB / 2);
        notifyAll(new Date());
        View picker = openSettings().findViewById(R.id.datalimit_picker);

        // The wheels start at the stored 1.5 GB.
        assertEquals(1, ((NumberPicker) picker.findViewById(R.id.size_picker)).getValue());
        // The decimal wheel holds the tenths, so 1.5 GB reads as 1 and 5, with unit index 0 for
        // gigabytes.
        assertEquals(5, ((NumberPicker) picker.findViewById(R.id.size_decimal_picker)).getValue());
        assertEquals(0, ((NumberPicker) picker.findViewById(R.id.size_unit_picker)).getValue());

        // The same limit keeps the times; a new one is saved and clears them.
        pick(picker, R.id.size_picker, 1);
        // Picking the value the wheel already shows saves nothing new, so the notified times
        // survive.
        assertNotNull(AppPreferences.getLimitNotifiedAt(app));
        pick(picker, R.id.size_picker, 3);
        // Whole part 3 with the decimal wheel still at 5 gives 3.5 GB, that is 3 × GB + GB / 2.
        assertEquals(3 * GB + GB / 2, AppPreferences.getDataLimit(app));
        assertNotifiedTimesCleared();
    }

    @Test
    public void changedCycleIsSavedAsTheWalkthroughSavesIt() {
        SettingsActivity settings = openSettings();
        Spinner spinner = (Spinner) settings.findViewById(R.id.spinner);
        View lastDay = settings.findViewById(R.id.lastday_picker);
        // The stored MONTHLY type selects position 0, and the day wheel shows the stored 25.
        assertEquals(0, spinner.getSelectedItemPosition());
        assertEquals(25, ((NumberPicker) lastDay.findViewById(R.id.date_picker)).getValue());

        notifyAll(new Date());
        // Picking day 10 saves it at once as the period value.
        pick(lastDay, R.id.date_picker, 10);
        assertEquals(10, AppPreferences.getDataPeriodValue(app));
        assertNotifiedTimesCleared();

        // Every 30 days is saved when a date is set: the local midnight of that day.
        notifyAll(new Date());
        spinner.setSelection(1);
        settle();
        // Selecting the 30-day item alone saves nothing; the type stays MONTHLY until a date is
        // chosen.
        assertEquals(CycleType.MONTHLY, AppPreferences.getDataPeriodType(app));
        settings.findViewById(R.id.calendar_text).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 2 is March.
        dialog.updateDate(2015, 2, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(CycleType.DAYS_30, AppPreferences.getDataPeriodType(app));
        // The saved value is epoch milliseconds of March 10, 2015 at local midnight, as
        // GregorianCalendar builds it in the default time zone.
        assertEquals(new GregorianCalendar(2015, 2, 10).getTimeInMillis(), AppPreferences.getDataPeriodValue(app));
        assertNotifiedTimesCleared();

        // Month end is saved at once, with 0.
        notifyAll(new Date());
        // Position 2 is month end, which needs no date, so it is saved as soon as it is selected.
        spinner.setSelection(2);
        settle();
        assertEquals(CycleType.END_OF_THE_MONTH, AppPreferences.getDataPeriodType(app));
        assertEquals(0, AppPreferences.getDataPeriodValue(app));
        assertNotifiedTimesCleared();
    }
}
