package jp.co.alvador.octettruss.android.service;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * The succeeded flag is not read. The stats are passed on in every case, followed by the
 * listener's onCompleted.
 */
class StatsObserver extends IPackageStatsObserver.Stub {

    final StorageDataService service;
    final rx.Subscriber listener;

    StatsObserver(StorageDataService service, rx.Subscriber listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
        listener.onNext(pStats);
        listener.onCompleted();
    }
}
