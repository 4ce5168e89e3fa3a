package jp.co.alvador.octettruss.android.common.layout;

import android.view.ViewTreeObserver;

/**
 * Copies the chart's laid-out size into the width and height it draws with, on every layout.
 */
class TrafficLineChartLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final TrafficLineChart chart;
	
	TrafficLineChartLayoutListener(TrafficLineChart chart) {
		this.chart = chart;
	}
	
	@Override
	public void onGlobalLayout() {
		chart.width = chart.getWidth();
		chart.height = chart.getHeight();
	}
	
}
