/*
 * OnSubscribe bound to one package name and service. On each subscription it calls
 * queryPackageSize with the subscriber, so results and completion arrive through that subscriber
 * from the service.
 */
package jp.co.alvador.octettruss.android.service;

import rx.Observable.OnSubscribe;

final class PackageStatsCallback implements OnSubscribe {

    private final StorageDataService service;
    private final String packageName;

    private PackageStatsCallback(StorageDataService service, String packageName) {
        this.service = service;
        this.packageName = packageName;
    }

    public static OnSubscribe of(StorageDataService service, String packageName) {
        return new PackageStatsCallback(service, packageName);
    }

    @Override
    public void call(Object consumer) {
        service.queryPackageSize(packageName, (rx.Subscriber) consumer);
    }
}
