/*
 * Tests the service that posts data-limit warnings. Each test stores traffic rows in TrafficStore,
 * runs NotificationService's onHandleIntent directly, and then reads two things: the notification
 * the shadow NotificationManager holds, and the notified-at times left in AppPreferences. Those
 * times stay in preferences between runs within a test, so a later run sees what an earlier one
 * stored. Tests that need a band to fire again call clearNotifiedTimes first.
 */
package jp.co.alvador.octettruss.android.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.splash.SplashActivity;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private Application app;
    private NotificationManager notificationManager;
    private long start;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dry-run mode keeps Google Analytics from sending hits while the services and activities
        // under test report events.
        GoogleAnalytics.getInstance(app).setDryRun(true);
        notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A limit of 1000 bytes makes each stored byte a tenth of a percent: 950 is 95 %, 500 is
        // exactly the 50 % band and 499 falls just short of it.
        AppPreferences.setDataLimit(app, 1000);
        // Taken before any run, so assertStoredNow can require each stored time to fall between
        // this moment and the assertion.
        start = System.currentTimeMillis();
    }

    /** The traffic database is a process-wide singleton, so no rows may pass between tests. */
    @After
    public void clearTraffic() {
        TrafficStore.getInstance().deleteDeviceTraffic(app, null, null);
    }

    /** Stores the mobile use, runs the service and returns the posted notification or null. */
    private Notification runWithUse(long mobileBytes) {
        // Emptying the store first means an earlier call's row in the same test never adds to this
        // one's use.
        TrafficStore.getInstance().deleteDeviceTraffic(app, null, null);
        // The first value equals mobileBytes and the last two always sum to it, odd values
        // included (951 splits as 475 and 476), so the row's mobile use is exactly mobileBytes.
        TrafficStore.getInstance().insertDeviceTrafficRecord(app,
                new DeviceTraffic(new Date(), mobileBytes, 0, mobileBytes / 2, mobileBytes - mobileBytes / 2));
        return run();
    }

    private Notification run() {
        // Cancelling first makes an empty list mean this run posted nothing, and makes the first
        // entry this run's notification.
        notificationManager.cancelAll();
        // Calling onHandleIntent on the created service runs the work synchronously on the test
        // thread, with a null intent.
        Robolectric.buildService(NotificationService.class).create().get().onHandleIntent(null);
        List<Notification> posted = shadowOf(notificationManager).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(0);
    }

    private static String title(Notification notification) {
        // String.valueOf turns a missing title into the text "null", so a missing title fails the
        // equality check instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private void assertStoredNow(Date notifiedAt) {
        assertNotNull(notifiedAt);
        assertTrue(notifiedAt.getTime() >= start && notifiedAt.getTime() <= System.currentTimeMillis());
    }

    @Test
    public void ninetyFivePercentPostsTheNinetyPercentNotificationOncePerStoredTime() {
        // 950 of the 1000-byte limit is 95 %, above the 90 % band but below the limit itself.
        Notification notification = runWithUse(950);

        assertNotNull(notification);
        assertEquals(app.getString(R.string.notification_title_warning), title(notification));
        // The body text must carry the computed percentage, 95.
        assertTrue(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("95"));
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // The last intent saved in the content PendingIntent is the one that opens, and it must
        // target the splash screen.
        assertEquals(SplashActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
        assertStoredNow(AppPreferences.get90PercentNotifiedAt(app));

        // The stored time is not before today's start, so a run right after posts nothing.
        assertNull(runWithUse(950));

        // A limit of 0 turns the checks off.
        AppPreferences.clearNotifiedTimes(app);
        AppPreferences.setDataLimit(app, 0);
        assertNull(runWithUse(950));
        // With checks off, the service stores no time at all, not merely posts nothing.
        assertNull(AppPreferences.get90PercentNotifiedAt(app));
    }

    @Test
    public void eachBandPostsAndStoresItsOwnTime() {
        // 1000 of 1000 is the 100 % band, so only the limit time is set, not the 90 % or 50 %
        // ones.
        Notification reached = runWithUse(1000);
        assertEquals(app.getString(R.string.notification_title_reached_limit), title(reached));
        assertStoredNow(AppPreferences.getLimitNotifiedAt(app));
        assertNull(AppPreferences.get90PercentNotifiedAt(app));
        assertNull(AppPreferences.get50PercentNotifiedAt(app));
        // Only the highest band reached counts: with the 100 % band already notified today, the
        // lower bands post nothing.
        assertNull(runWithUse(1000));

        AppPreferences.clearNotifiedTimes(app);
        // Exactly 500 reaches the 50 % band, which uses the same warning title as the 90 % band.
        assertEquals(app.getString(R.string.notification_title_warning), title(runWithUse(500)));
        assertStoredNow(AppPreferences.get50PercentNotifiedAt(app));
        assertNull(AppPreferences.get90PercentNotifiedAt(app));
        assertNull(AppPreferences.getLimitNotifiedAt(app));

        AppPreferences.clearNotifiedTimes(app);
        // 499 is 49.9 %, just under the lowest band, so nothing is posted or stored.
        assertNull(runWithUse(499));
        assertNull(AppPreferences.get50PercentNotifiedAt(app));

        // A time stored before today lets the band notify again.
        AppPreferences.set50PercentNotifiedAt(app, new Date(start - 2 * 86400000L));
        // The stored time is two days before start, so it precedes today's start and the 50 % band
        // may post again.
        assertNotNull(runWithUse(500));
        assertStoredNow(AppPreferences.get50PercentNotifiedAt(app));
    }

    @Test
    public void onlyTheCurrentBillingPeriodsUseCounts() {
        // A 30-day cycle whose current period began 10 days ago: 900 bytes before it, 100 in it.
        AppPreferences.setDataPeriodType(app, CycleType.DAYS_30);
        // The period value is the epoch milliseconds of the day 40 days ago; with 30-day periods,
        // the current one began 10 days ago.
        AppPreferences.setDataPeriodValue(app, DateUtils.addDays(DateUtils.today(), -40).getTime());
        // This row, 15 days ago, falls in the previous period and must not count.
        TrafficStore.getInstance().insertDeviceTrafficRecord(app,
                new DeviceTraffic(DateUtils.addDays(new Date(), -15), 900, 0, 450, 450));
        TrafficStore.getInstance().insertDeviceTrafficRecord(app, new DeviceTraffic(new Date(), 100, 0, 50, 50));

        // Only the 100 bytes in the current period count, 10 % of the limit, which is below every
        // band, so nothing is posted.
        assertNull(run());
    }
}
