package jp.co.alvador.octettruss.android.service;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * The succeeded flag is not read. The stats are passed on in every case, followed by the
 * listener's no-argument call.
 */
class StatsObserver extends IPackageStatsObserver.Stub {

    final StorageDataService service;
    final b.l listener;

    StatsObserver(StorageDataService service, b.l listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeded) {
        listener.a(pStats);
        listener.a();
    }
}
