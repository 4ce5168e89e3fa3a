/*
 * Binder that hands a bound client, through getService, the StorageDataService it was built with.
 */
package jp.co.alvador.octettruss.android.service;

import android.os.Binder;

public class StorageBinder extends Binder {

    final StorageDataService service;

    public StorageBinder(StorageDataService service) {
        this.service = service;
    }

    public StorageDataService getService() {
        return service;
    }
}
