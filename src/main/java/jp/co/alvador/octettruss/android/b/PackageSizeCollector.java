/*
 * Singleton that gathers size information for installed packages, caches it in items and serves it
 * to item or total listeners. A request answers at once from a non-empty cache. Otherwise a load
 * runs: an Rx observable subscribed on the io scheduler asks SystemUtils for each package's size,
 * PackageCollectCallback counts replies and completes the stream, and PackageStatsSubscriber fills
 * items, adds to totalBytes and notifies the forwarder.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import jp.co.alvador.octettruss.android.common.SystemUtils;

public class PackageSizeCollector {
	private static PackageSizeCollector instance = null;
	private Context context;
	int completedCount;
	long totalBytes;
	List items = new ArrayList();

	private PackageSizeCollector(Context context) {
		this.context = context;
	}

	/**
	 * Only the first caller's context is kept. Later context arguments are ignored.
	 */
	public static synchronized PackageSizeCollector getInstance(Context context) {
		if (null == instance) {
			instance = new PackageSizeCollector(context);
		}
		return instance;
	}

	void collectPackageStats(Context context, rx.Subscriber subscriber) {
		List<PackageInfo> packages = SystemUtils.getInstalledPackages(context);

		// Reset before any query starts, because the callbacks compare this counter with the
		// package count.
		completedCount = 0;

		for (PackageInfo pkg : packages) {
			SystemUtils.queryPackageSize(context, pkg.packageName,
					new PackageCollectCallback(this, subscriber, packages));
		}
	}

	/**
	 * Delivers the shared items list rather than the collected argument.
	 */
	void deliverItems(ItemsListener listener, List collected) {
		listener.onItemsLoaded(items);
	}

	void deliverTotal(TotalListener listener, List collected) {
		listener.onTotalLoaded(totalBytes);
	}

	private rx.Observable buildTrafficSource(Context context) {
		return rx.Observable
				.create(CollectCallback.of(this, context))
				.subscribeOn(rx.schedulers.Schedulers.io());
	}

	private void fetchItems(ItemsListener listener) {
		// With cached items, the forwarder is called right away on the caller's thread and no
		// query runs.
		if (items.size() > 0) {
			listener.onItemsLoaded(items);
		} else {
			loadItems(listener);
		}
	}

	private void loadItems(ItemsListener listener) {
		ArrayList collected = new ArrayList();

		// The cache is emptied before the load, so a request made while loading finds it empty and
		// starts another load.
		items.clear();

		buildTrafficSource(context)
				.subscribe(new PackageStatsSubscriber(this, collected, listener));
	}

	public void requestItems(ItemsListener listener) {
		fetchItems(ItemsForwarder.of(this, listener));
	}

	public void requestTotal(TotalListener listener) {
		fetchItems(TotalForwarder.of(this, listener));
	}
}
