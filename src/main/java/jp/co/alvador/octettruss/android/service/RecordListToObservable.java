package jp.co.alvador.octettruss.android.service;

import android.app.ActivityManager;

import java.util.List;

/**
 * Hands the running-process list to b.a_2.a as an Iterable. The generic cast is unchecked, so a
 * wrong element type only fails later.
 */
final class RecordListToObservable implements b.c.g {
    private static final RecordListToObservable INSTANCE = new RecordListToObservable();

    private RecordListToObservable() {}

    public static b.c.g getInstance() {
        return INSTANCE;
    }

    @Override
    public Object a(Object object) {
        List<ActivityManager.RunningAppProcessInfo> apps = (List<ActivityManager.RunningAppProcessInfo>) object;
        return b.a_2.a((Iterable) apps);
    }
}
