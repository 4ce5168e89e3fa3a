/*
 * Debug screen that inserts made-up device traffic records and lists the stored ones. A Calendar
 * field holds the chosen day: tapping the date text opens a picker whose result updates it. The
 * insert button turns the entered megabyte count into one DeviceTraffic stamped with that day and
 * stores it. After each insert or delete the list is reloaded from TrafficStore and handed to the
 * adapter; tapping a row shows its details, and long-pressing it deletes the record. Click and date
 * callbacks are separate listener classes that call back into this activity's package-private
 * methods.
 */
package jp.co.alvador.octettruss.android.debug;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

public class DebugTrafficActivity2 extends AppCompatActivity {
    TextView dateText;
    EditText valueEdit;
    Button insertButton;
    ListView listView;
    TrafficAdapter adapter;
    /**
     * The chosen day, shared by the picker, the date label and insertTraffic; it is created and
     * has its time part cleared in onCreate.
     */
    Calendar calendar;

    /**
     * Created in the constructor and released with unsubscribe() in onDestroy.
     */
    private Subscription subscription;

    public DebugTrafficActivity2() {
        subscription = rx.subscriptions.Subscriptions.empty();
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
        // Seeds the dialog with the current selection, so reopening it starts on the last chosen
        // day.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dateDialog = new DatePickerDialog(this, R.style.MyDialogTheme, listener, year, month, day);
        dateDialog.show();
    }

    void insertTraffic(View view) {
        // Reads the field as a whole number of megabytes; text that does not parse as a long
        // counts as zero.
        long megabytes;
        try {
            megabytes = Long.valueOf(valueEdit.getText().toString());
        } catch (NumberFormatException e) {
            megabytes = 0;
        }
        if (megabytes > 0) {
            // Uses decimal megabytes: an entry of 3 becomes 3 * 1000 * 1000 = 3,000,000 bytes.
            long bytes = megabytes * 1000 * 1000;
            // The same byte count goes in the second and fourth constructor positions, with zeros
            // in the others, stamped with the selected day.
            DeviceTraffic traffic = new DeviceTraffic(calendar.getTime(), bytes, 0, bytes, 0);
            TrafficStore.getInstance().insertDeviceTrafficRecord(this, traffic);
            reloadList();
            // The input is reset only after an insert; zero, negative or unreadable entries leave
            // both the list and the field untouched.
            valueEdit.setText("0");
        }
    }

    void onDateClick(SimpleDateFormat format, View v) {
        showDatePicker(DateSetListener.create(this, format));
    }

    final void onDateSelected(SimpleDateFormat format, DatePicker view, int year, int month, int day) {
        // DatePicker months are zero-based like Calendar.MONTH, so they are stored unchanged; the
        // hour fields keep what onCreate set.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        dateText.setText(format.format(calendar.getTime()));
    }

    /**
     * アクションバーを設定.
     */
    private void setupActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    void reloadList() {
        // Covers the epoch up to now and comes back sorted by time; the adapter gets a new list on
        // every reload.
        List<DeviceTraffic> traffics = TrafficStore.getInstance().getDeviceTrafficBetween(this, new Date(0), new Date());
        adapter.setItems(traffics);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeLight);
        setContentView(R.layout.debug_activity_traffic2);

        // ツールバーを設定
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar_app_usage);
        setSupportActionBar(toolbar);
        setupActionBar();

        calendar = Calendar.getInstance();
        DateUtils.clearTime(calendar);

        dateText = (TextView) findViewById(R.id.debug_traffic2_text_date);
        valueEdit = (EditText) findViewById(R.id.debug_traffic2_text_value);
        insertButton = (Button) findViewById(R.id.debug_traffic2_btn_insert);

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        dateText.setText(format.format(calendar.getTime()));
        // The same format object goes to the listener, so a picked date is shown with the pattern
        // used here.
        dateText.setOnClickListener(DateClickListener.create(this, format));

        insertButton.setOnClickListener(InsertClickListener.create(this));

        listView = (ListView) findViewById(R.id.debug_traffic2_listview);
        adapter = new TrafficAdapter(this, this);
        // Runs before setAdapter so the adapter's item list is already set when the ListView first
        // calls getCount.
        reloadList();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            // The home (up) button closes the screen; all other items go to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }

        return consumed;
    }
}
