/*
 * Sends broadcasts through the application to StartupReceiver and lists the alarms it schedules by
 * the class of the service each alarm's PendingIntent starts. Both an explicit intent to the
 * receiver and ACTION_BOOT_COMPLETED reach it. In the boot test, alarms appear only once the app
 * is activated and the DEFAULT terms are accepted.
 */
package jp.co.alvador.octettruss.android.receiver;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.TermCategory;
import jp.co.alvador.octettruss.android.b.TermsStore;
import jp.co.alvador.octettruss.android.service.DeleteService;
import jp.co.alvador.octettruss.android.service.task.AppCPUCollectService;
import jp.co.alvador.octettruss.android.service.task.BatteryCollectService;
import jp.co.alvador.octettruss.android.service.task.TrafficCollectService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dry run keeps GoogleAnalytics from sending hits during the tests.
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    /** Sends the broadcast as Android delivers it and returns the services the alarms start, sorted. */
    private List<String> alarmedServices(Intent broadcast) {
        app.sendBroadcast(broadcast);
        // The broadcast is handled on the main looper, so the looper is idled before the alarms
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> services = new ArrayList<>();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Each alarm's operation is a PendingIntent; the component of its saved intent names
            // the service that alarm starts.
            services.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        // Sorting removes any dependence on scheduling order. The expected list follows class-name
        // order: "service.DeleteService" sorts before "service.task..." because 'D' comes before
        // 't'.
        Collections.sort(services);
        return services;
    }

    @Test
    public void activationBroadcastSetsTheFourAlarms() {
        AppPreferences.setActivated(app, true);
        TermsStore.acceptTerms(app, EnumSet.of(TermCategory.DEFAULT));

        // An explicit intent with no action, addressed to the receiver class.
        List<String> services = alarmedServices(new Intent(app, StartupReceiver.class));

        assertEquals(Arrays.asList(DeleteService.class.getName(), AppCPUCollectService.class.getName(),
                BatteryCollectService.class.getName(), TrafficCollectService.class.getName()), services);
    }

    @Test
    public void bootSetsNoAlarmUnlessActivatedAndAccepted() {
        // Each call sends the boot broadcast again and reads every alarm scheduled so far, so an
        // empty result also means earlier sends left no alarm behind.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // A fresh install, nothing accepted.
        assertTrue(alarmedServices(boot).isEmpty());
        // Activated, no terms accepted.
        AppPreferences.setActivated(app, true);
        assertTrue(alarmedServices(boot).isEmpty());
        // Terms accepted, not activated.
        AppPreferences.setActivated(app, false);
        TermsStore.acceptTerms(app, EnumSet.of(TermCategory.DEFAULT));
        assertTrue(alarmedServices(boot).isEmpty());
        // Both: the boot broadcast reaches the receiver too.
        AppPreferences.setActivated(app, true);
        // Four alarms, the same count the explicit broadcast sets.
        assertEquals(4, alarmedServices(boot).size());
    }
}
