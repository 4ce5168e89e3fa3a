/*
 * Ease-out time curve 1 - (input - 1)^4, which maps 0 to 0 and 1 to 1 and already gives 0.9375 at
 * input 0.5.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.TimeInterpolator;

class PieChartInterpolator implements TimeInterpolator {

	final PieChart chart;
	
	PieChartInterpolator(PieChart chart) {
		this.chart = chart;
	}
	
	@Override
	public float getInterpolation(float input) {
		float result;
        result = input - 1.0f;
        result = -(result * (result * result * result) - 1.0f);
        return result;
	}
	
}
