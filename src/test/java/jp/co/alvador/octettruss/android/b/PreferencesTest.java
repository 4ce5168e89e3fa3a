/*
 * Robolectric tests that read the app's preferences before anything is written, then write raw
 * values into the AppPreferences file to check the fallbacks. They also check that TermsStore
 * accumulates accepted categories across calls, and how TimeSpan splits a minute count into hours
 * and minutes.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.EnumSet;

import jp.co.alvador.octettruss.android.common.CycleType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * AppPreferences' fallbacks, TermsStore's accepted set and TimeSpan's split.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    @Test
    public void appPreferencesFallBackWhenNothingOrAnUnknownCycleIsStored() {
        // With nothing stored the period is the calendar month with value 1, there is no limit,
        // the app is not activated and no notification time exists.
        assertEquals(CycleType.END_OF_THE_MONTH, AppPreferences.getDataPeriodType(app));
        assertEquals(1, AppPreferences.getDataPeriodValue(app));
        assertEquals(0, AppPreferences.getDataLimit(app));
        assertFalse(AppPreferences.isActivated(app));
        assertNull(AppPreferences.getLimitNotifiedAt(app));

        // Writing straight into the NAME file bypasses the typed setter, so a cycle name the
        // getter does not recognise can be stored.
        app.getSharedPreferences(AppPreferences.NAME, Context.MODE_PRIVATE).edit()
                .putString("dataperiodtype", "WEEKLY").commit();
        // An unrecognised name falls back to the same cycle as an empty store.
        assertEquals(CycleType.END_OF_THE_MONTH, AppPreferences.getDataPeriodType(app));

        // A stored false still tells an upgrade from a fresh install.
        assertFalse(AppPreferences.hasInitializedKey(app));
        AppPreferences.setInitialized(app, false);
        assertTrue(AppPreferences.hasInitializedKey(app));
        assertFalse(AppPreferences.isInitialized(app));
    }

    @Test
    public void termsStoreAddsToTheAcceptedSet() {
        assertFalse(TermsStore.hasAcceptedTerms(app));
        // Two calls with one category each show that the second call adds to the stored set
        // instead of replacing it.
        TermsStore.acceptTerms(app, EnumSet.of(TermCategory.DEFAULT));
        TermsStore.acceptTerms(app, EnumSet.of(TermCategory.PARTY_TRACK));
        assertTrue(TermsStore.hasAcceptedTerms(app));
        assertEquals(EnumSet.of(TermCategory.DEFAULT, TermCategory.PARTY_TRACK),
                TermsStore.getAcceptedTerms(app));
    }

    @Test
    public void timeSpanSplitsPositiveMinutesOnly() {
        // 125 minutes splits as 125 / 60 = 2 hours and 125 % 60 = 5 minutes.
        TimeSpan span = new TimeSpan(125);
        assertEquals(2, span.hours);
        assertEquals(5, span.minutes);
        assertTrue(span.positive);

        // Under an hour, the whole value stays in minutes.
        span = new TimeSpan(45);
        assertEquals(0, span.hours);
        assertEquals(45, span.minutes);

        // Zero counts as not positive, and both fields stay zero.
        span = new TimeSpan(0);
        assertFalse(span.positive);
        assertEquals(0, span.hours + span.minutes);
    }
}
