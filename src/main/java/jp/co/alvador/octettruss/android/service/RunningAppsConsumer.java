package jp.co.alvador.octettruss.android.service;

import b.e_2;

/**
 * Defers the running-process query until a consumer is supplied, then has the service fill that
 * consumer.
 */
final class RunningAppsConsumer implements e_2 {

    private final AppInfoService service;

    private RunningAppsConsumer(AppInfoService service) {
        this.service = service;
    }

    public static e_2 of(AppInfoService service) {
        return new RunningAppsConsumer(service);
    }

    @Override
    public void a(Object consumer) {
        service.loadRunningApps((b.l) consumer);
    }
}
