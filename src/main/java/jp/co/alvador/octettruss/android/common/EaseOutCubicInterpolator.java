/*
 * Ease-out curve returning one minus (input minus 1) to the fourth power, which maps 0 to 0 and 1
 * to 1.
 */
package jp.co.alvador.octettruss.android.common;

import android.animation.TimeInterpolator;

public class EaseOutCubicInterpolator implements TimeInterpolator {
  @Override
  public float getInterpolation(float input) {
    return -((--input)*(input*input*input)-1);
  }
}
