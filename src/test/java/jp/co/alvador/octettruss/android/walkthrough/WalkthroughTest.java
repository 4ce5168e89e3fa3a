/*
 * Drives WalkthroughActivity under Robolectric through its four pages, with one test per page.
 * Each test builds the activity, jumps its pager to the page, acts on that page's views and then
 * taps the shared positive button. The helpers share the activity field, so openPage must run
 * before positive, tapNext or any other activity lookup. Between steps the main looper is advanced
 * so posted work runs. Whatever a page saved is then checked through AppPreferences, TermsStore,
 * the stats consent record, sent broadcasts or the next started activity.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.EnumSet;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.TermCategory;
import jp.co.alvador.octettruss.android.b.TermsStore;
import jp.co.alvador.octettruss.android.b.PackageSizeCollector;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.list.DataListActivity;
import jp.co.alvador.octettruss.android.receiver.StartupReceiver;
import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.entity.ConsentRecord;
import pe.rendarex.stats.model.StatsSettingsModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run walkthrough, page by page, from its launch to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {
    private Application app;
    /**
     * Set by openPage and read by every helper after it; it stays null until a test opens a page.
     */
    private WalkthroughActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Analytics runs in dry-run mode so hits made by the activity are not sent.
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    private void settle() {
        // Moves the main looper's clock on by 50 ms and runs whatever falls due, so posted and
        // briefly delayed work such as page changes is done before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Launches the walkthrough, moves to the page and returns that page's view. */
    private View openPage(int page) {
        activity = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        settle();
        if (page > 0) {
            // No smooth scroll is used, so the page change needs only the settle below and no
            // animation time.
            activity.viewPager.setCurrentItem(page, false);
            settle();
        }
        // Checks that the jump really landed, so a page that refused the move fails here and not
        // in the lookups that follow.
        assertEquals(page, activity.currentPage);
        WalkthroughPagerAdapter adapter = (WalkthroughPagerAdapter) activity.viewPager.getAdapter();
        // The view comes from the adapter's fragment for that position, so findViewById on it
        // searches that page only and not its neighbours.
        return adapter.getPageFragment(activity.viewPager, page).getView();
    }

    private TextView positive() {
        // The next button is looked up on the activity, outside the pager, and its label can
        // change per page, as the last test shows.
        return (TextView) activity.findViewById(R.id.btn_positive_text);
    }

    private void tapNext() {
        positive().performClick();
        settle();
    }

    /** Turns a wheel as a user's scroll does: the value changes and its listener hears of it. */
    private static void pick(View parent, int wheelId, int value) {
        NumberPicker wheel = (NumberPicker) parent.findViewById(wheelId);
        // The old value is read before setValue so the listener gets the real old and new pair.
        int old = wheel.getValue();
        wheel.setValue(value);
        // NumberPicker.setValue does not notify its listener, so the listener the page registered
        // is called by hand through the shadow.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    @Test
    public void featurePageShowsIconsOfInstalledAppsAndGoesNext() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.video";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(info.packageName);
        // 50 × 1024 × 1024 = 52,428,800 bytes of code; the long first factor keeps the product a
        // long.
        stats.codeSize = 50L * 1024 * 1024;
        // Registers the installed app together with its size stats in the shadow package manager,
        // and the next line gives it the icon the overlay is expected to show.
        shadowOf(app.getPackageManager()).addPackage(info, stats);
        shadowOf(app.getPackageManager()).setApplicationIcon(info.packageName, new ColorDrawable());
        // Cleared before launch so the collector is created again and sees the package just added.
        resetCollector();

        ViewGroup overlay = (ViewGroup) openPage(0).findViewById(R.id.feature_overlay);
        // Icons show up later than the page, so this polls up to 200 times. Each round idles the
        // looper 50 ms and sleeps 20 ms of real time for other threads, and the loop stops once
        // the overlay has a child.
        for (int i = 0; i < 200 && overlay.getChildCount() == 0; i++) {
            settle();
            Thread.sleep(20);
        }
        // One registered package gives exactly one icon view.
        assertEquals(1, overlay.getChildCount());
        assertTrue(overlay.getChildAt(0) instanceof ImageView);

        // The first page has only a next button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_negative_text).getVisibility());
        assertTrue(positive().isEnabled());
        tapNext();
        assertEquals(1, activity.currentPage);
        // Cleared again so the package added here does not stay in the collector for later tests.
        resetCollector();
    }

    /** PackageSizeCollector keeps one instance and its items per process: start and leave it afresh. */
    private static void resetCollector() throws Exception {
        // Reflection reaches the private static field; the first null passed to set is the static
        // receiver, and the second drops the shared instance.
        Field instance = PackageSizeCollector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void termsPageAgreeAndNextActivatesStats() {
        View page = openPage(1);
        // Next stays disabled until the terms box is ticked.
        assertFalse(positive().isEnabled());

        page.findViewById(R.id.checkbox_agree_terms).performClick();
        assertTrue(positive().isEnabled());
        tapNext();

        // A single agreement accepts every term category.
        assertEquals(EnumSet.allOf(TermCategory.class), TermsStore.getAcceptedTerms(app));
        assertTrue(AppPreferences.isActivated(app));
        ConsentRecord record = StatsSettingsModel.loadSettings(app);
        assertTrue(record.hasDate());
        assertTrue(record.hasType(AppApeStats.Type.PERMISSIONS));
        // The consent record has PERMISSIONS on and CONNECTIONS off, so agreeing enables some
        // types and not all.
        assertFalse(record.hasType(AppApeStats.Type.CONNECTIONS));
        boolean sent = false;
        // Any broadcast whose explicit component is StartupReceiver counts; implicit broadcasts
        // have a null component and the null check skips them.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= intent.getComponent() != null
                    && StartupReceiver.class.getName().equals(intent.getComponent().getClassName());
        }
        assertTrue(sent);
        // Tapping next after agreeing also moves on to the limit page, index 2.
        assertEquals(2, activity.currentPage);
    }

    @Test
    public void limitPageSavesPickedLimit() {
        View picker = openPage(2).findViewById(R.id.datalimit_picker);
        assertFalse(positive().isEnabled());

        // 0 GB is no limit: next stays off.
        pick(picker, R.id.size_unit_picker, 0);
        // Zero means no limit, so next must stay disabled.
        assertFalse(positive().isEnabled());

        pick(picker, R.id.size_picker, 2);
        assertTrue(positive().isEnabled());
        tapNext();
        // Picking size 2 saves 2 × 1024³ = 2,147,483,648 bytes; the 2L keeps the product a long,
        // since it would overflow an int.
        assertEquals(2L * 1024 * 1024 * 1024, AppPreferences.getDataLimit(app));
        assertEquals(3, activity.currentPage);

        // Back returns a page.
        activity.findViewById(R.id.btn_negative_text).performClick();
        settle();
        // The negative button, shown on this later page, steps back exactly one page.
        assertEquals(2, activity.currentPage);
    }

    @Test
    public void cyclePageSavesDayAndFinishesToHome() {
        View page = openPage(3);
        // The last page relabels the next button with the start text.
        assertEquals(app.getString(R.string.lets_start), positive().getText().toString());
        assertFalse(positive().isEnabled());

        pick(page.findViewById(R.id.lastday_picker), R.id.date_picker, 25);
        assertTrue(positive().isEnabled());
        tapNext();

        // Picking day 25 on the last-day wheel saves a monthly cycle whose value is 25.
        assertEquals(CycleType.MONTHLY, AppPreferences.getDataPeriodType(app));
        assertEquals(25, AppPreferences.getDataPeriodValue(app));
        assertTrue(AppPreferences.isInitialized(app));
        assertEquals(DataListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Ending the walkthrough both starts the data list and finishes this activity.
        assertTrue(activity.isFinishing());
    }
}
