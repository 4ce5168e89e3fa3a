/*
 * Rx map step that looks up each running process through the service's findAppInfo, yielding an
 * ApplicationInfo or null; it holds the service, so each call to of makes a new instance.
 */
package jp.co.alvador.octettruss.android.service;

import android.app.ActivityManager;

final class RunningProcessInfoMapper implements rx.functions.Func1 {

    private final AppInfoService service;

    private RunningProcessInfoMapper(AppInfoService service) {
        this.service = service;
    }

    public static rx.functions.Func1 of(AppInfoService service) {
        return new RunningProcessInfoMapper(service);
    }

    @Override
    public Object call(Object object) {
        return service.findAppInfo((ActivityManager.RunningAppProcessInfo) object);
    }
}
