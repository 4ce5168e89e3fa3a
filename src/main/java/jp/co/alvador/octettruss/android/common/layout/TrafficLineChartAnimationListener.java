/*
 * Redraws the traffic line chart on every fadeAnimator frame. onDraw reads the animated value
 * itself, so nothing else is passed.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;

class TrafficLineChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final TrafficLineChart chart;
	
	TrafficLineChartAnimationListener(TrafficLineChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		chart.invalidate();
	}
	
}
