/*
 * Reads app_cpu rows within a date range into a Subscriber. call(Object) casts its argument and
 * delegates to readCursor, which takes the selection and its arguments from buildDateWhereClause,
 * passes each row to onNext as an AppCpuRecord, and then calls onCompleted() once.
 */
package jp.co.alvador.octettruss.android.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

import java.text.ParseException;
import java.util.Date;

import jp.co.alvador.octettruss.android.b.AppCpuRecord;

class AppCpuQueryAction implements OnSubscribe {
  final BatteryDataService service;

  final Date startDate;

  final Date endDate;

  AppCpuQueryAction(BatteryDataService batteryDataService, Date startDate, Date endDate) {
    this.service = batteryDataService;
    this.startDate = startDate;
    this.endDate = endDate;
  }

  public void readCursor(Subscriber subscriber) {
    Cursor cursor = null;
    try {
      SQLiteDatabase readableDatabase = this.service.database.getReadableDatabase();
      // Selection clause and its arguments for the date range
      Pair pair = this.service.buildDateWhereClause(this.startDate, this.endDate);
      cursor = readableDatabase.query("app_cpu", null, (String) pair.first, (String[]) pair.second, null, null, null);
      while (cursor.moveToNext()) {
        try {
          subscriber.onNext(new AppCpuRecord(cursor));
        } catch (ParseException e) {
          // A row that fails to parse is passed to onError as the exception, and the loop goes on
          // to later rows.
          subscriber.onError(e);
        }
      }
      subscriber.onCompleted();
    } finally {
      // cursor is still null here only if getting the database or running the query threw.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  @Override
  public void call(Object object) {
    readCursor((Subscriber) object);
  }
}
