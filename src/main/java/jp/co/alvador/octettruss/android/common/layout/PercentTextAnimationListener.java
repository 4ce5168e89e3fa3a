package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;

class PercentTextAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final PercentText text;
	
	PercentTextAnimationListener(PercentText text) {
		this.text = text;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The integer part is zero-padded to two digits; with decimals, the value is rounded to
		// hundredths first, so 7.456 shows as "07." and "46" and 7.996 as "08." and "00".
		float value = ((Float) (animation.getAnimatedValue())).floatValue();
		long hundredths = Math.round(value * 100.0);
		text.integerView.setText(String.format("%02d%s", text.showDecimal ? hundredths / 100 : (long) value, text.showDecimal ? "." : ""));
		
		if (text.showDecimal) {
			text.decimalView.setText(String.format("%1$02d", hundredths % 100));
		}
		text.invalidate();
	}
	
}
