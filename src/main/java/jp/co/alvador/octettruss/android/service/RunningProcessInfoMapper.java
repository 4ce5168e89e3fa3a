package jp.co.alvador.octettruss.android.service;

import android.app.ActivityManager;

/**
 * Resolves a running process to its ApplicationInfo through the service. It yields null when the
 * process name is not an installed package.
 */
final class RunningProcessInfoMapper implements b.c.g {

    private final AppInfoService service;

    private RunningProcessInfoMapper(AppInfoService service) {
        this.service = service;
    }

    public static b.c.g of(AppInfoService service) {
        return new RunningProcessInfoMapper(service);
    }

    @Override
    public Object a(Object object) {
        return service.findAppInfo((ActivityManager.RunningAppProcessInfo) object);
    }
}
