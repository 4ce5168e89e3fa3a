/*
 * Creates each widget through a shadow AppWidgetManager, as a launcher would, then checks the text
 * its views show and that tapping it starts SplashActivity. The traffic widget reads a stored
 * traffic record against the data limit. The battery widget gets its level from a sticky battery
 * broadcast and a service its provider starts. The storage widget waits for package sizes gathered
 * in the background. Shared singletons are reset before every test so stored rows and collected
 * sizes do not carry over.
 */
package jp.co.alvador.octettruss.android.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.b.PackageSizeCollector;
import jp.co.alvador.octettruss.android.c.TrafficDatabase;
import jp.co.alvador.octettruss.android.splash.SplashActivity;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The three widgets, created and updated as the widget host does, and TrafficWidget's daily totals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.ProviderUpdateShadow.class)
public class WidgetsTest {
    /**
     * The widgets push their views to their provider; the host applies them to that provider's widgets.
     */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdateShadow extends ShadowAppWidgetManager {
        /**
         * An update addressed by ComponentName is passed on to the per-id overload for every id of
         * that provider, so the shadow host stores the new views for each widget and getViewFor
         * returns them.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private ShadowAppWidgetManager host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        // Dropping these static instances makes the traffic database and the size collector start
        // empty in each test.
        ReflectionHelpers.setStaticField(TrafficDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(PackageSizeCollector.class, "instance", null);
        host = shadowOf(AppWidgetManager.getInstance(app));
        // As a home screen does, each update replaces the widget's whole views.
        host.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @Test
    public void trafficWidgetShowsShareOfLimitAndOpensSplash() throws Exception {
        // A limit of 1000 bytes; the expected text below follows from the inserted record measured
        // against this limit.
        AppPreferences.setDataLimit(app, 1000L);
        TrafficStore.getInstance().insertDeviceTrafficRecord(app, new DeviceTraffic(new Date(), 900, 100, 400, 20));

        // createWidget inflates the layout for a new id and runs the provider's update for it, so
        // the text is set without any further idling.
        int widget = host.createWidget(TrafficWidget.class, R.layout.widget_traffic);

        assertEquals("42", text(widget));
        assertOpensSplash(widget);
    }

    @Test
    public void batteryWidgetShowsLevelAndOpensSplash() throws Exception {
        // A sticky broadcast stays available to later receivers, so the widget can read level 7 of
        // scale 100 without waiting for a new event.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 7).putExtra(BatteryManager.EXTRA_SCALE, 100));

        int widget = host.createWidget(BatteryWidget.class, R.layout.widget_battery);
        // The tap already opens the splash screen before the service has run.
        assertOpensSplash(widget);
        // The provider's update started the service, and its intent is taken from the shadow's
        // queue so the test can run it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryWidget.BatteryWidgetService.class.getName(), started.getComponent().getClassName());
        // Builds the service with that intent and gives it one start command, with no flags and
        // start id 1, as the system would.
        Robolectric.buildService(BatteryWidget.BatteryWidgetService.class, started).create().startCommand(0, 1);
        // Runs the work the service posted to the main looper so its widget update lands.
        shadowOf(Looper.getMainLooper()).idle();

        // Level 7 of 100 shows as two digits.
        assertEquals("07", text(widget));
        // Checked again because the service's update replaces the whole views, and the new ones
        // must keep the click target.
        assertOpensSplash(widget);
    }

    @Test
    public void storageWidgetShowsUsedShareAndOpensSplash() throws Exception {
        // 1000 blocks of 4096 bytes, a quarter of them used by an app.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.big";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        PackageStats stats = new PackageStats(info.packageName);
        // 1000 × 4096 / 4 = 1,024,000 bytes, a quarter of the 4,096,000-byte volume; int
        // arithmetic holds this without overflow.
        stats.codeSize = 1000 * 4096 / 4;
        shadowOf(app.getPackageManager()).addPackage(info, stats);

        int widget = host.createWidget(StorageWidget.class, R.layout.widget_storage);
        // Sizes are gathered off the main thread, so this polls up to 500 times, idling the looper
        // and sleeping 20 ms each round, until the text is filled in.
        for (int i = 0; i < 500 && text(widget).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // 1,024,000 of 4,096,000 bytes used shows as 25.
        assertEquals("25", text(widget));
        assertOpensSplash(widget);
    }

    private String text(int widget) {
        // Reads the text view inside the views the host last applied to that widget id.
        return ((TextView) host.getViewFor(widget).findViewById(R.id.text)).getText().toString();
    }

    private void assertOpensSplash(int widget) {
        // Nothing may be pending before the tap, so the activity checked next comes from this
        // click. getNextStartedActivity also removes what it returns, which lets this helper run
        // twice in one test.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Clicking the root view fires the PendingIntent the widget set on it.
        host.getViewFor(widget).findViewById(R.id.base).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
