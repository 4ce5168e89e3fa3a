package jp.co.alvador.octettruss.android.service;

import jp.co.alvador.octettruss.android.b.AppInfo;

/**
 * Maps an AppInfo through the service's toStorageItem. It keeps the service, so there is one instance
 * per caller.
 */
final class StorageItemMapper implements rx.functions.Func1 {

    private final StorageDataService service;

    private StorageItemMapper(StorageDataService service) {
        this.service = service;
    }

    public static rx.functions.Func1 of(StorageDataService service) {
        return new StorageItemMapper(service);
    }

    @Override
    public Object call(Object object) {
        return service.toStorageItem((AppInfo) object);
    }
}
