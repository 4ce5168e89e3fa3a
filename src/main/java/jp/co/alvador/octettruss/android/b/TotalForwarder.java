/*
 * Adapter that turns a finished load into a total-bytes delivery to the wrapped listener through
 * the collector.
 */
package jp.co.alvador.octettruss.android.b;

import java.util.List;

final class TotalForwarder implements ItemsListener {
	private final PackageSizeCollector collector;
	private final TotalListener listener;

	private TotalForwarder(PackageSizeCollector collector, TotalListener listener) {
		this.collector = collector;
		this.listener = listener;
	}

	public static ItemsListener of(PackageSizeCollector collector, TotalListener listener) {
		return new TotalForwarder(collector, listener);
	}

	@Override
	public void onItemsLoaded(List items) {
		// The item list is not used here. The total comes from collector.totalBytes.
		collector.deliverTotal(listener, items);
	}
}
