/*
 * Checks the stats library's public entry points against a Robolectric app. activate stores a
 * consent record with a time and the enabled types, enableType adds a type without duplicating it,
 * and readRawData returns cpu_usages rows sorted by time within optional bounds. Rows for the read
 * test go in through the app's stats content provider. The cpu_usages table is emptied after each
 * test because the database instance lives on between tests.
 */
package pe.rendarex.stats;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pe.rendarex.stats.AppApeStats.Type;
import pe.rendarex.stats.db.StatsDbHelper;
import pe.rendarex.stats.entity.ConsentRecord;
import pe.rendarex.stats.model.StatsSettingsModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppApeStatsTest {
    /**
     * Base time in ms; the inserted rows and read() express times as offsets from it.
     */
    private static final long T = 1700000000000L; // 2023-11-14T22:13:20Z

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    /** The stats database is a process-wide singleton, so no rows may pass between tests. */
    @After
    public void clearStats() {
        StatsDbHelper.getInstance(app).getWritableDatabase().delete(Type.CPU_USAGES.toString(), null, null);
    }

    /**
     * Debug is off and permission monitoring is off, so PERMISSIONS is the type expected to be
     * missing from the record after activation.
     */
    private static AppApeStats.ActivationConfig withoutPermissions() {
        return new AppApeStats.ActivationConfig.Builder()
                .debugMode(false)
                .enabledMonitoring(Type.PERMISSIONS, false)
                .build();
    }

    @Test
    public void activateRecordsItsTimeAndTypes() {
        // A fresh app has no consent date, so the date seen later was set by activate.
        assertFalse(StatsSettingsModel.loadSettings(app).hasDate());

        AppApeStats.activate(app, withoutPermissions());

        ConsentRecord record = StatsSettingsModel.loadSettings(app);
        assertTrue(record.hasDate());
        assertTrue(record.types.contains(Type.CPU_USAGES));
        assertFalse(record.types.contains(Type.PERMISSIONS));
    }

    @Test
    public void enableTypeAddsTheTypeOnce() {
        AppApeStats.activate(app, withoutPermissions());
        // Counted after activation so the check does not depend on how many types are on by
        // default.
        int before = StatsSettingsModel.loadSettings(app).types.size();

        AppApeStats.enableType(app, Type.PERMISSIONS);
        // The second call must leave the list unchanged.
        AppApeStats.enableType(app, Type.PERMISSIONS);

        List<Type> types = StatsSettingsModel.loadSettings(app).types;
        assertEquals(before + 1, types.size());
        assertEquals(1, Collections.frequency(types, Type.PERMISSIONS));
    }

    /** The packages of the rows read in [from, to], in the order they come back. */
    private List<String> read(Long from, Long to) throws Exception {
        List<String> packages = new ArrayList<>();
        // Bounds are offsets from T in ms, and null means no bound. From each row this takes the
        // first string of the first entry in the row's third element, which is the package name
        // written into the data column.
        for (JSONArray row : AppApeStats.readRawData(app, Type.CPU_USAGES,
                from == null ? null : new Date(T + from), to == null ? null : new Date(T + to))) {
            packages.add(row.getJSONArray(2).getJSONArray(0).getString(0));
        }
        return packages;
    }

    @Test
    public void readRawDataGivesRowsInTimeOrderWithinBounds() throws Exception {
        AppApeStats.activate(app, withoutPermissions());
        // Rows go in out of time order, so a sorted result shows readRawData orders by time and
        // not by insertion.
        for (long offset : new long[]{2000, 0, 1000}) {
            ContentValues values = new ContentValues();
            values.put("time", T + offset);
            // For offset 1000 this stores [["p1000",1000]]: a package name and the offset as a
            // number.
            values.put("data", "[[\"p" + offset + "\"," + offset + "]]");
            // A non-null URI shows the provider accepted the row, which it does only after the
            // activation above.
            assertNotNull(app.getContentResolver().insert(
                    Uri.parse("content://jp.co.alvador.octettruss.android.stats/cpu_usages"), values));
        }

        List<JSONArray> rows = AppApeStats.readRawData(app, Type.CPU_USAGES, null, null);
        // The first element of a row is its time as UTC ISO-8601 text, and the earliest row comes
        // first.
        assertEquals("2023-11-14T22:13:20Z", rows.get(0).getString(0));
        // Element 2 comes back as the parsed JSON array from the data column, here holding offset
        // 0.
        assertEquals(0, rows.get(0).getJSONArray(2).getJSONArray(0).getLong(1));
        assertEquals(Arrays.asList("p0", "p1000", "p2000"), read(null, null));
        // Both bounds are inclusive; a null bound is open.
        assertEquals(Arrays.asList("p1000", "p2000"), read(1000L, 2000L));
        // Bounds of 1 and 1999 exclude the rows at 0 and 2000 and keep only the row at 1000.
        assertEquals(Arrays.asList("p1000"), read(1L, 1999L));
        assertEquals(Arrays.asList("p0", "p1000"), read(null, 1000L));
        // A lower bound of 1001 excludes the row at exactly 1000.
        assertEquals(Arrays.asList("p2000"), read(1001L, null));
    }
}
