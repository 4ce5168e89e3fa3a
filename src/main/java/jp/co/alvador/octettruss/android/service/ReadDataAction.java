/*
 * Captures a BatteryDataService, two dates and a flag at creation; each call to call casts its
 * argument to Subscriber and runs queryRecords with those fixed values, so one instance always repeats the
 * same query.
 */
package jp.co.alvador.octettruss.android.service;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

import java.util.Date;

final class ReadDataAction implements OnSubscribe {
  private final BatteryDataService service;
  private final Date startDate;
  private final Date endDate;
  private final boolean flag;

  private ReadDataAction(BatteryDataService batteryDataService, Date date, Date date2, boolean flag) {
    this.service = batteryDataService;
    this.startDate = date;
    this.endDate = date2;
    this.flag = flag;
  }

  public static OnSubscribe of(BatteryDataService batteryDataService, Date date, Date date2, boolean flag) {
    return new ReadDataAction(batteryDataService, date, date2, flag);
  }

  @Override
  public void call(Object object) {
    this.service.queryRecords(this.startDate, this.endDate, this.flag, (Subscriber) object);
  }
}
