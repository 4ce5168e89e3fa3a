package jp.co.alvador.octettruss.android.service;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

import jp.co.alvador.octettruss.android.b.BatteryLevelRecord;
import jp.co.alvador.octettruss.android.b.TimeSpan;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.common.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The battery page's time left: slopes of the stored levels of the last 24 hours, blended, and the
 * stored slope as fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryDataServiceTest {
    private BatteryDataService service;
    private SQLiteDatabase db;
    private final Date now = new Date();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        ReflectionHelpers.setStaticField(StatsDatabase.class, "sInstance", null);
        service = Robolectric.buildService(BatteryDataService.class).create().get();
        db = StatsDatabase.getInstance(app).getWritableDatabase();
    }

    @Test
    public void timeLeftFromSlopesWithFallbacks() {
        level(8, 0.99f, false);
        level(7, 0.90f, true);  // charging: the next drops are measured from here
        level(6, 0.85f, false); // -5 %/h
        level(5, 0.80f, false); // -10 % in 2 h
        level(4, 0.95f, false); // a rise: the next drops are measured from here
        level(3, 0.90f, false); // -5 %/h
        // Three slopes are too few, and with no slope stored there is no estimate.
        assertFalse(timeLeft(0.42f).positive);

        level(2, 0.85f, false); // -10 % in 2 h
        // Four slopes of -5 %/h, blended from 0, give 15/16 of it: 42 % lasts 537 minutes.
        TimeSpan estimate = timeLeft(0.42f);
        assertEquals(8, estimate.hours);
        assertEquals(57, estimate.minutes);

        // Without enough slopes the last estimate's slope is used: 21 % lasts 268 minutes.
        db.delete("battery", null, null);
        estimate = timeLeft(0.21f);
        assertEquals(4, estimate.hours);
        assertEquals(28, estimate.minutes);
    }

    private void level(int hoursAgo, float level, boolean charging) {
        new BatteryLevelRecord(DateUtils.addHours(now, -hoursAgo), level, charging).save(db);
    }

    private TimeSpan timeLeft(float level) {
        return (TimeSpan) service.loadRecent(level).toBlocking().single();
    }
}
