package jp.co.alvador.octettruss.android.service;

/**
 * Maps a package name through the service's loadAppStorage. It keeps the service, so there is one
 * instance per caller.
 */
final class StorageStatsMapper implements b.c.g {

    private final StorageDataService service;

    private StorageStatsMapper(StorageDataService service) {
        this.service = service;
    }

    public static b.c.g of(StorageDataService service) {
        return new StorageStatsMapper(service);
    }

    @Override
    public Object a(Object object) {
        return service.loadAppStorage((String) object);
    }
}
