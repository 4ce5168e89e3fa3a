/*
 * Robolectric tests of start-up: launchAndGetNext builds the launcher activity and returns the
 * class it hands off to, and startAndCheckPermissionsEnabled reruns Application.onCreate over
 * whatever preferences the test has arranged. Within a test, the stored state carries over from
 * one step to the next. The order of steps therefore matters: each step changes AppPreferences,
 * the default SharedPreferences or SettingPreferences before the next start reads them.
 */
package jp.co.alvador.octettruss.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.TermCategory;
import jp.co.alvador.octettruss.android.b.TermsStore;
import jp.co.alvador.octettruss.android.list.DataListActivity;
import jp.co.alvador.octettruss.android.splash.SplashActivity;
import jp.co.alvador.octettruss.android.walkthrough.WalkthroughActivity;
import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.model.StatsSettingsModel;
import pe.rendarex.stats.preferences.SettingPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the launcher's routing and the version migration the Application runs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    @Before
    public void setUp() {
        // The cast relies on the manifest naming this package's Application, whose onCreate the
        // migration test calls directly.
        app = (Application) RuntimeEnvironment.getApplication();
        // Dry run keeps the analytics library from sending hits while the tests run.
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    private String launchAndGetNext() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the launcher target first makes a manifest change fail here rather than inside
        // the routing checks.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash is expected to finish itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        // The class name of the intent the splash started is what each test compares against.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensWalkthroughOnFirstRunAndHomeOnceInitialized() {
        // Nothing has set the initialized flag yet, so the first launch goes to the walkthrough.
        assertEquals(WalkthroughActivity.class.getName(), launchAndGetNext());

        // Once initialized is stored, the same launcher intent routes to the data list instead.
        AppPreferences.setInitialized(app, true);
        assertEquals(DataListActivity.class.getName(), launchAndGetNext());
    }

    /** Runs the Application's start again over the stored state, as a new process would. */
    private boolean startAndCheckPermissionsEnabled() {
        // Calling onCreate again reruns the start logic against the preferences already stored,
        // without building a new Application.
        app.onCreate();
        // Every start, whether it migrates or not, must leave 700 as the recorded code.
        assertEquals(700, PreferenceManager.getDefaultSharedPreferences(app).getInt("version_code", 0));
        // PERMISSIONS among the enabled types is the visible sign that the 700 migration ran with
        // the app activated.
        return StatsSettingsModel.loadSettings(app).hasType(AppApeStats.Type.PERMISSIONS);
    }

    @Test
    public void versionMigrationRunsOnUpgradeOnly() {
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        SharedPreferences appPrefs = app.getSharedPreferences(AppPreferences.NAME, Context.MODE_PRIVATE);

        // A fresh install (no initialized key) only records its code.
        AppPreferences.setActivated(app, true);
        // Clearing the defaults removes version_code, so this start sees no earlier code.
        defaults.edit().clear().commit();
        assertFalse(startAndCheckPermissionsEnabled());

        // An upgrade from before the code was kept (605) runs 700: no PERMISSIONS while not activated.
        AppPreferences.setInitialized(app, true);
        AppPreferences.setActivated(app, false);
        defaults.edit().clear().commit();
        assertFalse(startAndCheckPermissionsEnabled());

        // Activated: PERMISSIONS is enabled and the legacy "agreed" flag becomes accepted terms.
        AppPreferences.setActivated(app, true);
        // The legacy flag lives in the app's own preferences file, which the migration reads and
        // then removes, as the last asserts check.
        appPrefs.edit().putBoolean("agreed", true).commit();
        // Storing 605 makes this start an upgrade again, since the previous step left 700 behind.
        defaults.edit().putInt("version_code", 605).commit();
        assertTrue(startAndCheckPermissionsEnabled());
        assertEquals(EnumSet.of(TermCategory.DEFAULT), TermsStore.getAcceptedTerms(app));
        assertFalse(appPrefs.contains("agreed"));

        // The same code again runs no migration.
        new SettingPreferences(app).setEnabledTypes(null);
        // The enabled types were cleared just before, so PERMISSIONS could only come back if the
        // migration ran again with 700 already stored.
        assertFalse(startAndCheckPermissionsEnabled());
    }
}
