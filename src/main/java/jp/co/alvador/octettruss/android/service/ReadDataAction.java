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
  private final boolean returnFirst;

  private ReadDataAction(BatteryDataService batteryDataService, Date startDate, Date endDate, boolean returnFirst) {
    this.service = batteryDataService;
    this.startDate = startDate;
    this.endDate = endDate;
    this.returnFirst = returnFirst;
  }

  public static OnSubscribe of(BatteryDataService batteryDataService, Date startDate, Date endDate, boolean returnFirst) {
    return new ReadDataAction(batteryDataService, startDate, endDate, returnFirst);
  }

  @Override
  public void call(Object object) {
    this.service.queryRecords(this.startDate, this.endDate, this.returnFirst, (Subscriber) object);
  }
}
