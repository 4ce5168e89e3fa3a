/*
 * Adapter that turns a finished load into an items delivery to the wrapped listener through the
 * collector.
 */
package jp.co.alvador.octettruss.android.b;

import java.util.List;

final class ItemsForwarder implements ItemsListener {
	private final PackageSizeCollector collector;
	private final ItemsListener listener;

	private ItemsForwarder(PackageSizeCollector collector, ItemsListener listener) {
		this.collector = collector;
		this.listener = listener;
	}

	public static ItemsListener of(PackageSizeCollector collector, ItemsListener listener) {
		return new ItemsForwarder(collector, listener);
	}

	@Override
	public void onItemsLoaded(List collected) {
		// collector.deliverItems passes its own cached list, not the collected argument.
		collector.deliverItems(listener, collected);
	}
}
