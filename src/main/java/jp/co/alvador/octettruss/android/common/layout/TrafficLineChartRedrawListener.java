/*
 * Redraws the traffic line chart on every growAnimator frame, so onDraw picks up the new fill, dot
 * and label alpha.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;

class TrafficLineChartRedrawListener implements ValueAnimator.AnimatorUpdateListener {

	final TrafficLineChart chart;
	
	TrafficLineChartRedrawListener(TrafficLineChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		chart.invalidate();
	}
	
}
