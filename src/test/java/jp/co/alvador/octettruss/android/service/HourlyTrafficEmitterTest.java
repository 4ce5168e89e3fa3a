package jp.co.alvador.octettruss.android.service;

import android.app.Application;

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
import java.util.HashMap;
import java.util.Map;

import jp.co.alvador.octettruss.android.b.AppPreferences;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.c.TrafficDatabase;
import jp.co.alvador.octettruss.android.common.CycleType;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;
import jp.co.alvador.octettruss.android.widget.TrafficWidget;

import static org.junit.Assert.assertEquals;

/**
 * The chart's and TrafficWidget's daily running totals of mobile bytes, which restart on the first
 * day of a billing period.
 */
@RunWith(RobolectricTestRunner.class)
public class HourlyTrafficEmitterTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        ReflectionHelpers.setStaticField(TrafficDatabase.class, "instance", null);
    }

    @Test
    public void runningTotalsRestartOnPeriodStart() {
        // Periods start on the 10th.
        AppPreferences.setDataPeriodType(app, CycleType.MONTHLY);
        AppPreferences.setDataPeriodValue(app, 9);
        TrafficStore.getInstance().insertDeviceTraffic(app, Arrays.asList(
                traffic(6, 5, 50000), // before the previous period
                traffic(6, 20, 100),  // previous period, before the range
                traffic(7, 6, 10),
                traffic(7, 10, 1000), // first day of the current period
                traffic(7, 12, 5),
                traffic(7, 13, 7)));  // the range's end day
        Date now = day(7, 15);
        TrafficDataService service = Robolectric.buildService(TrafficDataService.class).create().get();

        // A range from before the period start counts from the previous period's start.
        Map<Date, Long> expected = new HashMap<>();
        for (int d = 5; d <= 9; d++) {
            expected.put(day(7, d), d < 6 ? 100L : 110L);
        }
        expected.put(day(7, 10), 1000L);
        expected.put(day(7, 11), 1000L);
        expected.put(day(7, 12), 1005L);
        assertEquals(expected, service.observeHourlyTraffic(day(7, 5), day(7, 13), now).toBlocking().single());
        assertEquals(expected, new TrafficWidget().computeDailyTraffic(app, day(7, 5), day(7, 13), now));

        // A range within the period counts from its start only.
        expected.keySet().retainAll(Arrays.asList(day(7, 11), day(7, 12)));
        assertEquals(expected, service.observeHourlyTraffic(day(7, 11), day(7, 13), now).toBlocking().single());
        assertEquals(expected, new TrafficWidget().computeDailyTraffic(app, day(7, 11), day(7, 13), now));
    }

    private static Date day(int month, int dayOfMonth) {
        return new GregorianCalendar(2025, month - 1, dayOfMonth).getTime();
    }

    private static DeviceTraffic traffic(int month, int dayOfMonth, long mobileBytes) {
        Date noon = new Date(day(month, dayOfMonth).getTime() + 12 * 3600 * 1000L);
        return new DeviceTraffic(noon, 2 * mobileBytes, 0, mobileBytes, 0);
    }
}
