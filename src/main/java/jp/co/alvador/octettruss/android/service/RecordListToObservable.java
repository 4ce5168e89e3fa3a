package jp.co.alvador.octettruss.android.service;

import android.app.ActivityManager;

import java.util.List;

/**
 * Hands the running-process list to rx.Observable.from as an Iterable. The generic cast is unchecked, so a
 * wrong element type only fails later.
 */
final class RecordListToObservable implements rx.functions.Func1 {
    private static final RecordListToObservable INSTANCE = new RecordListToObservable();

    private RecordListToObservable() {}

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        List<ActivityManager.RunningAppProcessInfo> apps = (List<ActivityManager.RunningAppProcessInfo>) object;
        return rx.Observable.from(apps);
    }
}
