/*
 * Drives DebugTrafficActivity2 through its views. The date field opens a date picker whose chosen
 * day is written back as yyyy/MM/dd, and the insert button stores a DeviceTraffic row for that day
 * through TrafficStore. The list shows stored rows, a tap toasts a row's details and a long press
 * deletes it. setUp clears the TrafficDatabase singleton before building the activity, so each
 * test starts on an empty store.
 */
package jp.co.alvador.octettruss.android.debug;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.google.android.gms.analytics.GoogleAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.GregorianCalendar;
import java.util.List;

import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.c.TrafficDatabase;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug screen's made-up device traffic: insert for a picked day, list, details, delete.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugTrafficActivity2Test {
    private Application app;
    private DebugTrafficActivity2 activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dry run keeps GoogleAnalytics from sending hits while the activity reports its screen.
        GoogleAnalytics.getInstance(app).setDryRun(true);
        // Without this reset the static instance would keep pointing at the previous test's
        // database and its rows.
        ReflectionHelpers.setStaticField(TrafficDatabase.class, "instance", null);
        activity = Robolectric.buildActivity(DebugTrafficActivity2.class).setup().get();
    }

    @Test
    public void insertsListsShowsAndDeletesTraffic() {
        activity.dateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so 5 is June, which the field shows as 06.
        picker.updateDate(2025, 5, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked date reaches the text field only once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025/06/03", activity.dateText.getText().toString());

        activity.valueEdit.setText("3");
        activity.insertButton.performClick();

        List<DeviceTraffic> stored = TrafficStore.getInstance().getDeviceTraffic(app);
        assertEquals(1, stored.size());
        assertEquals(new GregorianCalendar(2025, 5, 3).getTime(), stored.get(0).getTimestamp());
        // The entered 3 is stored as 3000000 mobile bytes, a factor of a million, and the field is
        // then reset to "0".
        assertEquals(3000000L, stored.get(0).getMobileBytes());
        assertEquals("0", activity.valueEdit.getText().toString());
        ListView list = activity.listView;
        assertEquals(1, list.getAdapter().getCount());

        // Position 0 is the one stored row; its toast carries the row's field dump, including
        // mMobileRxBytes.
        list.performItemClick(null, 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("mMobileRxBytes=3000000"));

        // The long-click listener is called directly with a null view for row 0, which deletes
        // that row from the store and toasts "deleted".
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, TrafficStore.getInstance().getDeviceTraffic(app).size());
        assertEquals("deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrZeroEntryStoresNothing() {
        // Text that is no number counts as zero.
        activity.valueEdit.setText("");
        activity.insertButton.performClick();
        activity.valueEdit.setText("0");
        activity.insertButton.performClick();

        // Both entries are zero, so neither the store nor the list gains a row.
        assertEquals(0, TrafficStore.getInstance().getDeviceTraffic(app).size());
        assertEquals(0, activity.listView.getAdapter().getCount());
    }
}
