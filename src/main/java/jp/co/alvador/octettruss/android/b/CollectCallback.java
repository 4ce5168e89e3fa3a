/*
 * Rx subscription hook that starts one size-collection run on the given collector and context for
 * each subscriber.
 */
package jp.co.alvador.octettruss.android.b;

import android.content.Context;

import rx.Observable.OnSubscribe;

final class CollectCallback implements OnSubscribe {
	private final PackageSizeCollector collector;
	private final Context context;

	private CollectCallback(PackageSizeCollector collector, Context context) {
		this.collector = collector;
		this.context = context;
	}

	public static OnSubscribe of(PackageSizeCollector collector, Context context) {
		return new CollectCallback(collector, context);
	}

	@Override
	public void call(Object o) {
		// The subscriber is handed on unchanged. It receives the per-package results and the
		// completion signal.
		collector.collectPackageStats(context, (rx.Subscriber) o);
	}
}
