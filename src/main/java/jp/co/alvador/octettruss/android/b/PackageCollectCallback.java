package jp.co.alvador.octettruss.android.b;

import java.util.List;

import jp.co.alvador.octettruss.android.common.PackageSizeCallback;

/**
 * Counts successes and failures alike, so completion fires once every package has answered, even
 * if some queries fail.
 */
class PackageCollectCallback implements PackageSizeCallback {
	final TrafficCollector collector;
	final b.l listener;
	final List packages;

	PackageCollectCallback(TrafficCollector collector, b.l listener, List packages) {
		this.collector = collector;
		this.listener = listener;
		this.packages = packages;
	}

	@Override
	public void onSuccess(AppInfo appInfo) {
		listener.a(appInfo);

		collector.completedCount++;

		if (collector.completedCount >= packages.size()) {
			listener.a();
		}
	}

	@Override
	public void onFailure() {
		collector.completedCount++;

		if (collector.completedCount >= packages.size()) {
			listener.a();
		}
	}
}
