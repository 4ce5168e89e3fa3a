package jp.co.alvador.octettruss.android.service;

import b.e_2;

/**
 * Once given a consumer, has the service load the installed packages into it. The consumer must be
 * a b.l.
 */
final class StorageReportConsumer implements e_2 {

    private final StorageDataService service;

    private StorageReportConsumer(StorageDataService service) {
        this.service = service;
    }

    public static e_2 of(StorageDataService service) {
        return new StorageReportConsumer(service);
    }

    @Override
    public void a(Object consumer) {
        service.loadInstalledPackages((b.l) consumer);
    }
}
