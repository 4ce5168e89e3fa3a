package jp.co.alvador.octettruss.android.service;

import android.app.AlarmManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import jp.co.alvador.octettruss.android.common.BillingCycle;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.c.StatsDatabase;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

public class DeleteService extends AlarmIntentService {

    public DeleteService() {
        super("DeleteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The next alarm is requested before any deletion, so a failing deletion cannot stop it
        // being set.
        scheduleAlarm(AlarmManager.INTERVAL_DAY);

        // Battery and app_cpu rows older than 26 hours go, which keeps the 24-hour window that
        // BatteryDataService reads. Traffic rows are kept back to the previous billing period's
        // start, the earliest day that the data usage page and the traffic widget read.
        Date boundary = DateUtils.addHours(DateUtils.today(), -26);
        deleteOldRecords(BillingCycle.getPeriodStart(this, DateUtils.addMonths(DateUtils.today(), -1)));
        deleteAppCpu(boundary);
        deleteBattery(boundary);
    }

    private void deleteOldRecords(Date boundary) {
        TrafficStore store = TrafficStore.getInstance();

        store.deleteDeviceTraffic(this, null, boundary);
        store.deleteApplicationTraffic(this, null, boundary);
    }

    private void deleteBefore(Date boundary, String tableName) {
        String whereClause = "timestamp < ?";
        // The boundary is passed as epoch milliseconds in string form.
        String[] whereArgs = { String.valueOf(boundary.getTime()) };

        StatsDatabase database = StatsDatabase.getInstance(getApplicationContext());
        SQLiteDatabase db = database.getWritableDatabase();

        // The delete is committed only if it returns without throwing.
        db.beginTransaction();
        try {
            db.delete(tableName, whereClause, whereArgs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void deleteAppCpu(Date boundary) {
        deleteBefore(boundary, "app_cpu");
    }

    private void deleteBattery(Date boundary) {
        deleteBefore(boundary, "battery");
    }

}
