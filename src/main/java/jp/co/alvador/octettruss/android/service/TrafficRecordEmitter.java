package jp.co.alvador.octettruss.android.service;

import rx.Observable.OnSubscribe;

import java.util.Date;

import jp.co.alvador.octettruss.android.b.ApplicationTraffic;
import jp.co.alvador.octettruss.android.traffic.TrafficStore;

/* emits the application traffic records within [start, end) */
class TrafficRecordEmitter implements OnSubscribe {
    final TrafficDataService service;
    final TrafficStore store;
    final Date start;
    final Date end;

    TrafficRecordEmitter(TrafficDataService service, TrafficStore store, Date start, Date end) {
        this.service = service;
        this.store = store;
        this.start = start;
        this.end = end;
    }

    @Override
    public void call(Object consumer) {
        emit((rx.Subscriber) consumer);
    }

    /**
     * Every stored record is read and filtered in memory. Timestamps are compared untruncated, so
     * the bounds given should be day-aligned. onCompleted follows even when nothing
     * matched.
     */
    void emit(rx.Subscriber observer) {
        for (ApplicationTraffic traffic : store.getApplicationTraffic(service)) {
            Date timestamp = traffic.getTimestamp();

            if (timestamp.compareTo(start) >= 0 && timestamp.compareTo(end) < 0) {
                observer.onNext(traffic);
            }
        }

        observer.onCompleted();
    }
}
