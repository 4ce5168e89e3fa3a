/*
 * OnSubscribe that begins observeRunningPackages: each subscription calls the service's
 * loadRunningApps, which pushes the whole process list and then completes.
 */
package jp.co.alvador.octettruss.android.service;

import rx.Observable.OnSubscribe;

final class RunningAppsConsumer implements OnSubscribe {

    private final AppInfoService service;

    private RunningAppsConsumer(AppInfoService service) {
        this.service = service;
    }

    public static OnSubscribe of(AppInfoService service) {
        return new RunningAppsConsumer(service);
    }

    @Override
    public void call(Object consumer) {
        service.loadRunningApps((rx.Subscriber) consumer);
    }
}
