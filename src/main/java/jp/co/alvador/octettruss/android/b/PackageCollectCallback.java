/*
 * Per-package reply handler for one collection run. It forwards each result to the Rx subscriber
 * and completes the stream once the replies cover every package.
 */
package jp.co.alvador.octettruss.android.b;

import java.util.List;

import jp.co.alvador.octettruss.android.common.PackageSizeCallback;

class PackageCollectCallback implements PackageSizeCallback {
	final PackageSizeCollector collector;
	final rx.Subscriber listener;
	final List packages;

	PackageCollectCallback(PackageSizeCollector collector, rx.Subscriber listener, List packages) {
		this.collector = collector;
		this.listener = listener;
		this.packages = packages;
	}

	@Override
	public void onSuccess(AppInfo appInfo) {
		listener.onNext(appInfo);

		// completedCount is stored on the collector and shared by all callbacks of the run. With 3
		// packages, the third reply completes the stream, whether that reply is a success or a
		// failure.
		collector.completedCount++;

		if (collector.completedCount >= packages.size()) {
			listener.onCompleted();
		}
	}

	@Override
	public void onFailure() {
		collector.completedCount++;

		if (collector.completedCount >= packages.size()) {
			listener.onCompleted();
		}
	}
}
