/*
 * On each frame, scales the animated Float fraction by chart.value into chart.progress and
 * redraws. A fraction of 0.5 with a value of 0.8 gives progress 0.4.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;

class PieChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final PieChart chart;
	
	PieChartAnimationListener(PieChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = ((Float) (animation.getAnimatedValue())).floatValue();
		
		chart.progress = value * chart.value;
		
		chart.invalidate();
	}
	
}
