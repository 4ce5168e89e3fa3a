package jp.co.alvador.octettruss.android.service;

import rx.Observable.OnSubscribe;

/**
 * Once given a consumer, has the service load the installed packages into it. The consumer must be
 * an rx.Subscriber.
 */
final class StorageReportConsumer implements OnSubscribe {

    private final StorageDataService service;

    private StorageReportConsumer(StorageDataService service) {
        this.service = service;
    }

    public static OnSubscribe of(StorageDataService service) {
        return new StorageReportConsumer(service);
    }

    @Override
    public void call(Object consumer) {
        service.loadInstalledPackages((rx.Subscriber) consumer);
    }
}
