package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;

class PercentTextAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final PercentText text;
	
	PercentTextAnimationListener(PercentText text) {
		this.text = text;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The integer part is zero-padded to two digits; with decimals, the fraction is rounded to
		// hundredths, so 7.456 shows as "07." and "46".
		float value = ((Float) (animation.getAnimatedValue())).floatValue();
		text.integerView.setText(String.format("%02d%s", (int)value, text.showDecimal ? "." : ""));
		
		if (text.showDecimal) {
			text.decimalView.setText(String.format("%1$02d", (int)Math.round((value % 1.0) * 100.0)));
		}
		text.invalidate();
	}
	
}
