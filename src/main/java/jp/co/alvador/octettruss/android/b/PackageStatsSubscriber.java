/*
 * Rx observer for one load. It gathers the AppInfo values that are not excluded, then copies them
 * into the collector's cache, adds their sizes to totalBytes and notifies the forwarding listener.
 */
package jp.co.alvador.octettruss.android.b;

import rx.Observer;

import java.util.Arrays;
import java.util.List;

import jp.co.alvador.octettruss.android.a.ExcludedPackages;

class PackageStatsSubscriber implements Observer {
	final PackageSizeCollector collector;
	final List collected;
	final ItemsListener listener;

	PackageStatsSubscriber(PackageSizeCollector collector, List collected, ItemsListener listener) {
		this.collector = collector;
		this.collected = collected;
		this.listener = listener;
	}

	// Errors are ignored; the listener is not called.
	public void onError(Throwable error) {
	}

	/**
	 * Each cached item adds code, data and cache size to totalBytes. For example, 10 + 20 + 5 adds
	 * 35.
	 */
	public void onCompleted() {
		collector.items.clear();
		collector.items.addAll(collected);

		AppInfo o;
		for (Object item : collector.items) {
			o = (AppInfo) item;
			collector.totalBytes += o.getCodeSize() + o.getDataSize() + o.getCacheSize();
		}

		listener.onItemsLoaded(collector.items);
	}

	public void addIfNotExcluded(AppInfo appInfo) {
		// Uses exact, case-sensitive matching against the ExcludedPackages array.
		if (!Arrays.asList(ExcludedPackages.packages).contains(appInfo.getPackageName())) {
			collected.add(appInfo);
		}
	}

	@Override
	public void onNext(Object o) {
		addIfNotExcluded((AppInfo) o);
	}
}
