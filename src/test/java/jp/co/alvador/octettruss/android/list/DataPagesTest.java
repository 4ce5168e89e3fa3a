/*
 * Opens DataListActivity at one of its pager positions (0 data usage, 1 battery, 2 storage) and
 * checks a page's header, chart and app rows against seeded data. That data comes from
 * preferences, the traffic and stats databases, a sticky battery broadcast and the shadow package
 * manager. Each page loads through a service that setUp creates and registers with the shadow
 * application, so binding to it returns that in-process instance. Results arrive after the page
 * opens, so tests poll with waitFor and then let animations end with idleAnimations before
 * asserting. Two tests also move the pager away and back, then check the page again.
 */
package jp.co.alvador.octettruss.android.list;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.sqlite.SQLiteDatabase;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppCpuRecord;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.BatteryLevelRecord;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.c.TrafficDatabase;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.list.adapter.AppUsageEntry;
import jp.co.alvador.octettruss.android.list.adapter.CpuListItem;
import jp.co.alvador.octettruss.android.list.adapter.StorageItem;
import jp.co.alvador.octettruss.android.service.BatteryDataService;
import jp.co.alvador.octettruss.android.service.StorageDataService;
import jp.co.alvador.octettruss.android.service.TrafficDataService;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home's data-usage, battery and storage pages, hosted by DataListActivity, on stored data.
 */
@RunWith(RobolectricTestRunner.class)
public class DataPagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        // The databases are process singletons; each test has a fresh application and files.
        ReflectionHelpers.setStaticField(TrafficDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(StatsDatabase.class, "sInstance", null);
        // Set before any activity is built, as each test opens the home afterwards.
        AppPreferences.setActivated(app, true);
        // The pager also creates the pages beside the one shown, so every page's service is bound.
        bind(TrafficDataService.class);
        bind(BatteryDataService.class);
        bind(StorageDataService.class);
    }

    @Test
    public void dataUsagePageShowsUsedShareChartAndApps() throws Exception {
        // A 30-day cycle that began 10 days ago, so the page's days before today lie in it.
        Date periodStart = DateUtils.addDays(DateUtils.today(), -10);
        AppPreferences.setDataPeriodType(app, CycleType.DAYS_30);
        AppPreferences.setDataPeriodValue(app, periodStart.getTime());
        AppPreferences.setDataLimit(app, 1000L);
        // periodStart plus five days is five days ago, at noon: inside the cycle and before today.
        Date day = DateUtils.addHours(DateUtils.addDays(periodStart, 5), 12);
        // Going by the constructor use in the hourly traffic test, 200 and 50 are the mobile
        // counts. Their 250 bytes are a quarter of the 1000 limit, and against the 800 + 200 =
        // 1000 total they give the mobile share of 0.25.
        TrafficStore.getInstance().insertDeviceTrafficRecord(app, new DeviceTraffic(day, 800, 200, 200, 50));
        // The app totals are 300 + 100 = 400 and 1000 + 0 = 1000; scaled by 0.25 they become 100
        // and 250.
        TrafficStore.getInstance().insertApplicationTraffic(app, Arrays.asList(
                new ApplicationTraffic(day, "com.example.small", 300, 100),
                new ApplicationTraffic(day, "com.example.big", 1000, 0)));
        // Registers both packages in the shadow package manager with zero sizes.
        install("com.example.small", 0, 0, 0);
        install("com.example.big", 0, 0, 0);

        // Position 0 is the data usage page.
        TrafficFragment page = openPage(0, TrafficFragment.class);
        ListView list = page.getView().findViewById(R.id.listview);
        View chartView = page.getView().findViewById(R.id.traffic_line_chart);
        // The count of 3 is the row at position 0 plus the two apps at positions 1 and 2. The
        // chart's values field stays null until its data has been set.
        waitFor(() -> list.getAdapter().getCount() == 3 && ReflectionHelpers.getField(chartView, "values") != null);
        // Three seconds of looper time let running animations end before the views are read.
        idleAnimations();
        // Back from the storage page, the page shows the same, each row once.
        checkBeforeAndAfterVisiting(page, 2, () -> assertDataUsageShown(page));
    }

    private static void assertDataUsageShown(TrafficFragment page) {
        ListView list = page.getView().findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // 250 of 1000 mobile bytes: a quarter of the limit.
        assertEquals("25.", ((TextView) page.getView().findViewById(R.id.traffic_percent_text)
                .findViewById(R.id.value)).getText().toString());
        Map chart = ReflectionHelpers.getField(page.getView().findViewById(R.id.traffic_line_chart), "values");
        // The chart holds running totals per day, so yesterday's entry already includes the 250
        // bytes recorded five days ago.
        assertEquals(250L, chart.get(DateUtils.addDays(DateUtils.today(), -1)));
        // Apps largest first, scaled by the mobile share of 0.25.
        AppUsageEntry first = (AppUsageEntry) list.getAdapter().getItem(1);
        AppUsageEntry second = (AppUsageEntry) list.getAdapter().getItem(2);
        assertEquals("com.example.big", first.appInfo.packageName);
        assertEquals(250L, first.appInfo.totalBytes);
        assertEquals("com.example.small", second.appInfo.packageName);
        assertEquals(100L, second.appInfo.totalBytes);
    }

    @Test
    public void batteryPageShowsLevelTimeLeftChargingAndCpuRows() throws Exception {
        // Sent sticky so the page can still read it when it opens later. Level 42 of scale 100 is
        // the "42" asserted below, and the status gives the charging text.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        SQLiteDatabase db = StatsDatabase.getInstance(app).getWritableDatabase();
        Date now = new Date();
        // Falling 5 % an hour over the last five hours: four slopes.
        for (int hour = 5; hour >= 1; hour--) {
            // Hour 5 gives 0.65 + 0.25 = 0.90, down to 0.70 at hour 1.
            new BatteryLevelRecord(DateUtils.addHours(now, -hour), 0.65f + 0.05f * hour, false).save(db);
        }
        // CPU time adds up per package: big gets 300 + 100 = 400 and small gets 150, listed
        // largest first.
        new AppCpuRecord(DateUtils.addHours(now, -3), "com.example.small", 150).save(db);
        new AppCpuRecord(DateUtils.addHours(now, -2), "com.example.big", 300).save(db);
        new AppCpuRecord(DateUtils.addHours(now, -1), "com.example.big", 100).save(db);
        install("com.example.small", 0, 0, 0);
        install("com.example.big", 0, 0, 0);
        ActivityManager manager = (ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE);
        // Only com.example.big is listed as running; the stop buttons checked below follow this
        // list.
        shadowOf(manager).setProcesses(Collections.singletonList(
                new ActivityManager.RunningAppProcessInfo("com.example.big", 1, null)));

        // Position 1 is the battery page.
        BatteryFragment page = openPage(1, BatteryFragment.class);
        ListView list = page.getView().findViewById(R.id.listview);
        // "--" is the hours text before an estimate has arrived.
        waitFor(() -> list.getAdapter().getCount() == 3 && !"--".equals(page.hoursText.getText().toString()));
        idleAnimations();

        assertEquals("42", ((TextView) page.percentText.findViewById(R.id.value)).getText().toString());
        // The blended slope is 15/16 of 5 % an hour, so 42 % lasts 537 minutes.
        assertEquals("8", page.hoursText.getText().toString());
        assertEquals("57", page.minutesText.getText().toString());
        assertEquals(app.getString(R.string.battery_charging), page.chargingText.getText().toString());
        CpuListItem first = (CpuListItem) list.getAdapter().getItem(1);
        CpuListItem second = (CpuListItem) list.getAdapter().getItem(2);
        assertEquals("com.example.big", first.app.packageName);
        assertEquals(400L, first.app.cpuTime);
        assertEquals("com.example.small", second.app.packageName);
        assertEquals(150L, second.app.cpuTime);

        // Only the running app's stop button works, and it kills that app's background processes.
        waitFor(() -> list.getAdapter().getView(1, null, list).findViewById(R.id.btn_stop).isEnabled());
        View bigStop = list.getAdapter().getView(1, null, list).findViewById(R.id.btn_stop);
        assertFalse(list.getAdapter().getView(2, null, list).findViewById(R.id.btn_stop).isEnabled());
        bigStop.performClick();
        // The shadow records the package passed to killBackgroundProcesses.
        assertEquals("com.example.big", shadowOf(manager).getBackgroundPackage());
    }

    @Test
    public void storagePageShowsUsedShareAndAppSizes() throws Exception {
        // 1000 blocks in all; no free space where the service measures it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        // Points external storage at a directory under the cache that does not exist.
        ShadowEnvironment.setExternalStorageDirectory(new File(app.getCacheDir(), "absent").toPath());
        install("com.example.small", 1 << 20, 0, 0);
        // Big is 1 MiB of code plus 0.5 MiB each of data and cache, 2 MiB in all. With small's 1
        // MiB the apps come to 3 MiB, shown as 3.00 MB.
        install("com.example.big", 1 << 20, 1 << 19, 1 << 19);

        // Position 2 is the storage page.
        StorageFragment page = openPage(2, StorageFragment.class);
        ListView list = page.getView().findViewById(R.id.listview);
        // The app size number stays empty until the sizes have been added up.
        waitFor(() -> list.getAdapter().getCount() == 3 && page.appSizeNumber.getText().length() > 0);
        idleAnimations();
        // Back from the data usage page, the page shows the same, each row once.
        checkBeforeAndAfterVisiting(page, 0, () -> assertStorageShown(page));
    }

    private static void assertStorageShown(StorageFragment page) {
        ListView list = page.getView().findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // With no free blocks, the used share is the full 100.
        assertEquals("100.", ((TextView) page.percentText.findViewById(R.id.value)).getText().toString());
        // The number is written with the default locale.
        assertEquals(String.format("%.2f", 3f), page.appSizeNumber.getText().toString());
        assertEquals("MB", page.appSizeUnit.getText().toString());
        StorageItem first = (StorageItem) list.getAdapter().getItem(1);
        StorageItem second = (StorageItem) list.getAdapter().getItem(2);
        assertEquals("com.example.big", first.app.packageName);
        // 2 << 20 equals 1 << 20 plus twice 1 << 19.
        assertEquals(2 << 20, first.app.getTotalSize());
        assertEquals("com.example.small", second.app.packageName);
    }

    /**
     * Builds a fresh DataListActivity, jumps the pager without smooth scrolling, and runs the
     * looper so the fragment transactions finish. The pager also creates neighbouring pages, so
     * the fragment list can hold several pages; it is searched by class and the first match
     * returned.
     */
    private <T extends Fragment> T openPage(int position, Class<T> pageClass) {
        DataListActivity activity = Robolectric.buildActivity(DataListActivity.class).setup().get();
        activity.viewPager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) {
                return pageClass.cast(fragment);
            }
        }
        throw new AssertionError(pageClass + " not shown");
    }

    /**
     * Checks the page, moves the home's pager to the other position and back, gives any reload
     * time to arrive, and checks the page again.
     */
    private static void checkBeforeAndAfterVisiting(Fragment page, int other, Runnable check)
            throws InterruptedException {
        check.run();
        ViewPager pager = ((DataListActivity) page.getActivity()).viewPager;
        // The current position is kept so the pager can return to the very page under check.
        int position = pager.getCurrentItem();
        pager.setCurrentItem(other, false);
        idleAnimations();
        pager.setCurrentItem(position, false);
        // Twenty-five rounds of looper work and 20 ms sleeps give about half a second for a reload
        // to deliver its results on the main thread.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        idleAnimations();
        check.run();
    }

    /**
     * Sets the package name on both PackageInfo and its ApplicationInfo and marks it installed.
     * The code, data and cache sizes go into PackageStats, from which the storage page's sizes
     * above are worked out.
     */
    private void install(String packageName, long code, long data, long cache) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = code;
        stats.dataSize = data;
        stats.cacheSize = cache;
        shadowOf(app.getPackageManager()).addPackage(info, stats);
    }

    private void bind(Class<? extends Service> serviceClass) {
        // The service is created for real, and its onBind binder is registered for an intent to
        // that class. A page that binds to the service then connects to this instance.
        Service service = Robolectric.buildService(serviceClass).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, serviceClass),
                new ComponentName(app, serviceClass), service.onBind(null));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, running the main looper each time so
        // results posted from other threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that never held fails the test here.
        assertTrue(condition.getAsBoolean());
    }

    private static void idleAnimations() {
        // idleFor moves the looper clock three seconds ahead and runs every task due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }
}
