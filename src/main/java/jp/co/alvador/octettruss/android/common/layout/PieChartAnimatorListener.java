/*
 * Toggles chart.hideMarkers around a pie chart animation. Markers are shown when it starts; when
 * it ends they are hidden only if progress reached at least 1, and the chart then redraws. Cancel
 * and repeat do nothing.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.Animator;

class PieChartAnimatorListener implements Animator.AnimatorListener {

	final PieChart chart;
	
	PieChartAnimatorListener(PieChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		chart.hideMarkers = chart.progress >= 1f;
		
		chart.invalidate();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		chart.hideMarkers = false;
	}
	
}
