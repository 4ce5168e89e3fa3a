/*
 * Tests how the data-usage page's app list is built from TrafficStore's device and application
 * rows for a date range. The service comes from Robolectric and its observable is read
 * synchronously. The test then asserts which packages appear, their order and their scaled byte
 * counts. Every package is installed in the shadow package manager, so a package left out of the
 * result is left out by the service.
 */
package jp.co.alvador.octettruss.android.service;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.c.TrafficDatabase;
import jp.co.alvador.octettruss.android.model.AppTrafficUsage;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The data-usage page's app list: each app's bytes scaled by the device's mobile share.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficDataServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        // Nulling TrafficDatabase's static instance field makes its next use open a new database,
        // instead of keeping one bound to an earlier test's application.
        ReflectionHelpers.setStaticField(TrafficDatabase.class, "instance", null);
    }

    @Test
    public void appTrafficIsScaledByMobileShareSortedAndFiltered() {
        // Within [Jul 1, Jul 15) the device sent 1000 bytes, 300 of them over mobile.
        TrafficStore.getInstance().insertDeviceTraffic(app, Arrays.asList(
                new DeviceTraffic(noon(3), 800, 200, 200, 100),
                new DeviceTraffic(noon(15), 1000, 0, 1000, 0)));
        TrafficStore.getInstance().insertApplicationTraffic(app, Arrays.asList(
                new ApplicationTraffic(noon(3), "com.example.small", 100, 100),
                new ApplicationTraffic(noon(3), "com.example.big", 1000, 0),
                new ApplicationTraffic(noon(4), "com.example.big", 1000, 0),
                new ApplicationTraffic(noon(4), "com.google.android.gms", 5000, 0),
                new ApplicationTraffic(noon(4), "com.example.idle", 0, 0),
                new ApplicationTraffic(noon(15), "com.example.late", 5000, 0)));
        // Packages that the result should omit are installed too, so their absence comes from the
        // service's range and filtering rather than from being unknown.
        for (String name : new String[]{"com.example.small", "com.example.big", "com.google.android.gms",
                "com.example.idle", "com.example.late"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        TrafficDataService service = Robolectric.buildService(TrafficDataService.class).create().get();

        // toBlocking().single() waits for the observable and expects exactly one emitted list; the
        // cast is unchecked.
        List<AppTrafficUsage> apps = (List<AppTrafficUsage>) service
                .observeAppTraffic(noon(1), noon(15)).toBlocking().single();

        // The range is [Jul 1 noon, Jul 15 noon). com.example.late at Jul 15 noon is outside it,
        // com.example.idle has no bytes, and the com.google.android.gms package is filtered out
        // despite its 5000 bytes.
        assertEquals(2, apps.size());
        assertEquals("com.example.big", apps.get(0).packageName);
        // com.example.big has 1000 bytes on each of Jul 3 and Jul 4, so 2000 in range; at the
        // mobile share of 300/1000 that gives 600. It sorts first as the larger app.
        assertEquals(600L, apps.get(0).totalBytes);
        assertEquals("com.example.small", apps.get(1).packageName);
        // com.example.small has 100 + 100 = 200 bytes, and 200 × 0.3 = 60.
        assertEquals(60L, apps.get(1).totalBytes);
    }

    private static Date noon(int dayOfJuly) {
        // GregorianCalendar counts months from zero, so 6 is July; the time is noon in the default
        // time zone.
        return new GregorianCalendar(2025, 6, dayOfJuly, 12, 0).getTime();
    }
}
