/*
 * On each frame, shows the animated Float value in valueView as a whole number, cut toward zero so
 * 12.9 shows as 12, then redraws.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;

class DaysTextAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final DaysText text;
	
	DaysTextAnimationListener(DaysText text) {
		this.text = text;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = ((Float) (animation.getAnimatedValue())).floatValue();
		text.valueView.setText(String.format("%d", (int)value));		
		text.invalidate();
	}
	
}
