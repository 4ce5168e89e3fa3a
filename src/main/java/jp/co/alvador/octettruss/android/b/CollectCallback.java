package jp.co.alvador.octettruss.android.b;

import android.content.Context;

import b.e_2;

/**
 * Starts a package size collection with the context it was built with.
 */
final class CollectCallback implements e_2 {
	private final TrafficCollector collector;
	private final Context context;

	private CollectCallback(TrafficCollector collector, Context context) {
		this.collector = collector;
		this.context = context;
	}

	public static e_2 of(TrafficCollector collector, Context context) {
		return new CollectCallback(collector, context);
	}

	@Override
	public void a(Object o) {
		collector.collectPackageStats(context, (b.l) o);
	}
}
