package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppInfo;

/**
 * Maps an AppInfo through the service's toAppInfo. It keeps the service, so there is one instance
 * per caller.
 */
final class StorageItemMapper implements b.c.g {

    private final StorageDataService service;

    private StorageItemMapper(StorageDataService service) {
        this.service = service;
    }

    public static b.c.g of(StorageDataService service) {
        return new StorageItemMapper(service);
    }

    @Override
    public Object a(Object object) {
        return service.toAppInfo((AppInfo) object);
    }
}
