/*
 * Tests TrafficStore's time bounds on the singleton store. It checks that reads return rows in
 * time order within [start, end). It checks that deletes use the same half-open range, where a
 * null side is open. It checks that the latest-timestamp queries return null on an empty table and
 * the maximum time otherwise. Both tables are emptied before and after the test.
 */
package jp.co.alvador.octettruss.android.traffic;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class TrafficStoreTest {
    /**
     * A fixed base time; times() subtracts it, so the assertions compare small offsets.
     */
    private static final long T = 1700000000000L;

    private Application app;
    /**
     * The singleton is taken once per test instance; it is the same store the services use.
     */
    private final TrafficStore store = TrafficStore.getInstance();

    /** The traffic database is a process-wide singleton, so no rows may pass between tests. */
    @Before
    @After
    public void clearTraffic() {
        // This is the only @Before method, so the app field is also set here, before the test uses
        // it.
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        store.deleteDeviceTraffic(app, null, null);
        store.deleteApplicationTraffic(app, null, null);
    }

    private static List<Long> times(List<DeviceTraffic> traffics) {
        List<Long> times = new ArrayList<>();
        for (DeviceTraffic traffic : traffics) {
            times.add(traffic.getTimestamp().getTime() - T);
        }
        return times;
    }

    private List<Long> remaining() {
        // The range [T, T + 4000) covers every inserted offset from 0 to 3000.
        return times(store.getDeviceTrafficBetween(app, new Date(T), new Date(T + 4000)));
    }

    @Test
    public void boundsOfReadsDeletesAndLatestTimestamps() {
        // An empty store has no latest timestamp.
        assertNull(store.getLatestDeviceTimestamp(app));
        assertNull(store.getLatestApplicationTimestamp(app));

        List<DeviceTraffic> devices = new ArrayList<>();
        // Rows go in out of time order, so a sorted read shows the store orders by time and not by
        // insertion.
        for (long offset : new long[]{3000, 1000, 2000, 0}) {
            devices.add(new DeviceTraffic(new Date(T + offset), 1, 1, 1, 1));
        }
        store.insertDeviceTraffic(app, devices);
        store.insertApplicationTraffic(app, Arrays.asList(
                new ApplicationTraffic(new Date(T + 1000), "com.example.a", 1, 1),
                new ApplicationTraffic(new Date(T + 2000), "com.example.a", 1, 1)));
        // The latest timestamp is the maximum, 3000, although the last row inserted has offset 0.
        assertEquals(T + 3000, store.getLatestDeviceTimestamp(app).getTime());
        assertEquals(T + 2000, store.getLatestApplicationTimestamp(app).getTime());

        // Reads take [start, end) too, and the rows come back in time order.
        assertEquals(Arrays.asList(1000L, 2000L),
                times(store.getDeviceTrafficBetween(app, new Date(T + 1000), new Date(T + 3000))));

        // Deletes take [start, end): the start is inclusive, the end exclusive, a null side is open.
        store.deleteDeviceTraffic(app, new Date(T + 1000), new Date(T + 2000));
        // Offset 1000 is removed, while 2000, the exclusive end, stays.
        assertEquals(Arrays.asList(0L, 2000L, 3000L), remaining());
        store.deleteDeviceTraffic(app, null, new Date(T + 2000));
        // With an open start, everything before 2000 goes, which here is only offset 0.
        assertEquals(Arrays.asList(2000L, 3000L), remaining());
        store.deleteDeviceTraffic(app, new Date(T + 3000), null);
        // Deleting from 3000 with an open end leaves 2000 as the newest row.
        assertEquals(T + 2000, store.getLatestDeviceTimestamp(app).getTime());

        store.deleteApplicationTraffic(app, new Date(T + 2000), null);
        // Offset 2000 goes and 1000 remains the latest.
        assertEquals(T + 1000, store.getLatestApplicationTimestamp(app).getTime());
        store.deleteApplicationTraffic(app, null, null);
        assertNull(store.getLatestApplicationTimestamp(app));
    }
}
