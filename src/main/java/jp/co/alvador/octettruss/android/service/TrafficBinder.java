/*
 * Binder that hands a bound client, through getService, the TrafficDataService it was built with.
 */
package jp.co.alvador.octettruss.android.service;

import android.os.Binder;

public class TrafficBinder extends Binder {

    final TrafficDataService service;

    public TrafficBinder(TrafficDataService service) {
        this.service = service;
    }

    public TrafficDataService getService() {
        return service;
    }
}
