/*
 * Rx map step that turns a package name String into what the service's loadAppStorage returns for
 * it; it holds the service, so each call to of makes a new instance.
 */
package jp.co.alvador.octettruss.android.service;

final class StorageStatsMapper implements rx.functions.Func1 {

    private final StorageDataService service;

    private StorageStatsMapper(StorageDataService service) {
        this.service = service;
    }

    public static rx.functions.Func1 of(StorageDataService service) {
        return new StorageStatsMapper(service);
    }

    @Override
    public Object call(Object object) {
        return service.loadAppStorage((String) object);
    }
}
