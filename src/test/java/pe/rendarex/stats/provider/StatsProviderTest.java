/*
 * Exercises the stats content provider through the app's ContentResolver. It covers insert, query,
 * update and delete on table URIs, the refusal of every operation before activation, and
 * single-row URIs of the form table/id. The rows helper turns a query into a compact string so
 * whole table contents can be compared at once. Every table is emptied after each test because the
 * database instance outlives the test.
 */
package pe.rendarex.stats.provider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pe.rendarex.stats.AppApeStats;
import pe.rendarex.stats.AppApeStats.Type;
import pe.rendarex.stats.db.StatsDbHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class StatsProviderTest {
    private Context app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GoogleAnalytics.getInstance(app).setDryRun(true);
        resolver = app.getContentResolver();
    }

    /** The stats database is a process-wide singleton, so no rows may pass between tests. */
    @After
    public void clearStats() {
        for (Type type : Type.values()) {
            StatsDbHelper.getInstance(app).getWritableDatabase().delete(type.toString(), null, null);
        }
    }

    /**
     * A path is either a table name such as cpu_usages, or a table name, a slash and a row id.
     */
    private static Uri uri(String path) {
        return Uri.parse("content://jp.co.alvador.octettruss.android.stats/" + path);
    }

    private static ContentValues row(long time, String data) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("data", data);
        return values;
    }

    private static void activate(Context context) {
        // Activates with the builder's defaults; the provider answers only after activation.
        AppApeStats.activate(context, new AppApeStats.ActivationConfig.Builder().build());
    }

    /** The rows a query gives, as "time data;" each, in _id order. */
    private String rows(Uri uri, String selection, String... selectionArgs) {
        // Ordering by _id lists rows in insert order, and the cursor is closed once read.
        Cursor c = resolver.query(uri, new String[]{"time", "data"}, selection, selectionArgs, "_id");
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getLong(0)).append(' ').append(c.getString(1)).append(';');
        }
        c.close();
        return rows.toString();
    }

    @Test
    public void insertQueryUpdateDeleteThroughTheResolver() {
        activate(app);
        // Each type's path leads to its own table, so each holds only the one row inserted through
        // it.
        for (Type type : new Type[]{Type.DEVICE_NETWORK_USAGES, Type.APPLICATION_NETWORK_USAGES, Type.CPU_USAGES}) {
            Uri inserted = resolver.insert(uri(type.toString()), row(1000, "[1]"));
            // The returned URI is the table URI with the new row id appended.
            assertEquals(uri(type + "/" + ContentUris.parseId(inserted)), inserted);
            assertEquals("1000 [1];", rows(uri(type.toString()), null));
        }

        Uri table = uri("cpu_usages");
        resolver.insert(table, row(2000, "[2]"));
        // Updating by selection changes only the row at time 2000.
        assertEquals(1, resolver.update(table, row(3000, "[3]"), "time = ?", new String[]{"2000"}));
        assertEquals("1000 [1];3000 [3];", rows(table, null));
        assertEquals(1, resolver.delete(table, "time = ?", new String[]{"1000"}));
        assertEquals("3000 [3];", rows(table, null));
    }

    @Test
    public void answersNothingBeforeActivation() {
        Uri table = uri("cpu_usages");
        // Before activation, query and insert give null, while update and delete give -1 and not
        // 0.
        assertNull(resolver.query(table, null, null, null, null));
        assertNull(resolver.insert(table, row(1000, "[1]")));
        assertEquals(-1, resolver.update(table, row(1000, "[1]"), null, null));
        assertEquals(-1, resolver.delete(table, null, null));

        activate(app);
        assertNotNull(resolver.insert(table, row(1000, "[1]")));
        assertEquals("1000 [1];", rows(table, null));
    }

    @Test
    public void singleRowUrisActOnTheirRowOnly() {
        activate(app);
        Uri first = resolver.insert(uri("device"), row(1000, "[1]"));
        Uri second = resolver.insert(uri("device"), row(2000, "[2]"));

        // The row id replaces the caller's selection.
        assertEquals("2000 [2];", rows(second, "time = ?", "1000"));
        // The first row is updated even though the selection names the second row's time.
        assertEquals(1, resolver.update(first, row(1500, "[15]"), "time = ?", new String[]{"2000"}));
        assertEquals("1500 [15];2000 [2];", rows(uri("device"), null));
        assertEquals(1, resolver.delete(second, "time = ?", new String[]{"1500"}));
        assertEquals("1500 [15];", rows(uri("device"), null));

        // A row URI cannot take an insert, and a non-numeric id or an unknown path matches nothing.
        assertNull(resolver.insert(first, row(3000, "[3]")));
        assertNull(resolver.query(uri("device/x"), null, null, null, null));
        assertNull(resolver.query(uri("unknown"), null, null, null, null));
        // Delete on an unknown path gives -1, the same value as before activation.
        assertEquals(-1, resolver.delete(uri("unknown"), null, null));
    }
}
