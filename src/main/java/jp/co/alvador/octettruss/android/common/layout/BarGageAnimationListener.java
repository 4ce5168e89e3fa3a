/*
 * Animates a bar gauge by splitting a row's layout weight between gageView and gageBackView on
 * each frame. The animated value must be a Float fraction. Multiplied by 100 it becomes the front
 * weight, and the rest goes to the back, so 0.3 gives 30 and 70.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class BarGageAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final BarGage gage;
	
	BarGageAnimationListener(BarGage gage) {
		this.gage = gage;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float value = ((Float) (animation.getAnimatedValue())).floatValue() * 100f;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = value;
		gage.gageView.setLayoutParams(layoutParams);
		
		LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		backLayoutParams.weight = 100f - value;
		gage.gageBackView.setLayoutParams(backLayoutParams);
	}
	
}
