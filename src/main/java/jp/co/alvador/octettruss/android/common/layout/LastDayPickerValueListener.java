/*
 * Forwards each NumberPicker value change to LastDayPicker.onDayChanged together with a second
 * listener fixed at creation, so that handler receives the picker, both values and that listener
 * in one call. Create is the only way to build one.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.widget.NumberPicker;

final class LastDayPickerValueListener implements NumberPicker.OnValueChangeListener {

  private final LastDayPicker picker;
  private final NumberPicker.OnValueChangeListener listener;
  
  private LastDayPickerValueListener(LastDayPicker picker, NumberPicker.OnValueChangeListener listener) {
    this.picker = picker;
    this.listener = listener;
  }

  public static NumberPicker.OnValueChangeListener create(LastDayPicker picker, NumberPicker.OnValueChangeListener listener) {
    return new LastDayPickerValueListener(picker, listener);
  }

  @Override
  public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
    picker.onDayChanged(listener, numberPicker, oldVal, newVal);
  }
}
