/*
 * Builds a map from each day, starting at start and stopping before end, to the running mobile
 * byte total since the start of that day's billing period. It emits the whole map in one onNext
 * and then calls onCompleted. Scanning begins at a period start so that days before start still
 * feed the total. A single record index is shared across all days.
 */
package jp.co.alvador.octettruss.android.service;

import rx.Observable.OnSubscribe;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.alvador.octettruss.android.common.BillingCycle;
import jp.co.alvador.octettruss.android.common.DateUtils;
import jp.co.alvador.octettruss.android.b.DeviceTraffic;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

/* emits a map of each day to the mobile bytes used since the start of its billing period */
class HourlyTrafficEmitter implements OnSubscribe {
    final TrafficDataService service;
    final Date start;
    final Date end;
    final Date usageMonth;

    HourlyTrafficEmitter(TrafficDataService service, Date start, Date end, Date usageMonth) {
        this.service = service;
        this.start = start;
        this.end = end;
        this.usageMonth = usageMonth;
    }

    @Override
    public void call(Object consumer) {
        emit((rx.Subscriber) consumer);
    }

    void emit(rx.Subscriber observer) {
        Date startCoord = DateUtils.startOfDay(start);
        Date endCoord = DateUtils.startOfDay(end);
        Date baseMonth = DateUtils.startOfDay(usageMonth);
        // Scanning starts at a period start. That is the current period's start when start is on
        // or after it, and otherwise the previous period's start.
        Date baseMonthCoord = BillingCycle.getPeriodStart(service.getApplicationContext(), baseMonth);
        BillingCycle.getPeriodEnd(service.getApplicationContext(), baseMonth);
        Date lastMonth = DateUtils.addMonths(baseMonth, -1);
        Date lastMonthCoord = BillingCycle.getPeriodStart(service.getApplicationContext(), lastMonth);
        // Example: the period starts on the 10th and start is the 12th. Days 10 and 11 add to the
        // total, but only the 12th onward reach the table.
        Date cursor = startCoord.compareTo(baseMonthCoord) >= 0 ? baseMonthCoord : lastMonthCoord;
        Map<Date, Long> table = new HashMap<>();
        List<DeviceTraffic> traffics = TrafficStore.getInstance().getDeviceTrafficBetween(service, cursor, end);
        int index = 0;
        long total = 0L;

        // The day of end itself is excluded, so a start and end on the same day give an empty map.
        while (cursor.compareTo(endCoord) < 0) {
            Date next = DateUtils.addDays(cursor, 1);

            // Reaching the current period's start resets the total, so days on or after it count
            // only from there.
            if (cursor.compareTo(baseMonthCoord) == 0) {
                total = 0L;
            }

            // update table with stat records
            while (index < traffics.size()) {
                DeviceTraffic current = traffics.get(index);
                Date ts = DateUtils.startOfDay(current.getTimestamp());

                // A record from a later day ends this day's scan and is left for the next day.
                // Records before the cursor are passed over uncounted. The scan relies on the
                // records coming in ascending time order.
                if (ts.compareTo(next) >= 0) {
                    break;
                } else if (ts.compareTo(cursor) >= 0 && ts.compareTo(next) < 0) {
                    total += current.getMobileBytes();
                }

                index++;
            }

            // Days before start only build up the total and are never put in the table.
            if (cursor.compareTo(startCoord) >= 0) {
                table.put(cursor, total);
            }

            cursor = DateUtils.addDays(cursor, 1);
        }

        observer.onNext(table);
        observer.onCompleted();
    }
}
