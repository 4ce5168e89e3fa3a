/*
 * Forwards each NumberPicker value change, with its old and new values, to
 * DataLimitPicker.onUnitPicked. Create is the only way to build one and returns the listener
 * interface type.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.widget.NumberPicker;

final class DataLimitUnitListener implements NumberPicker.OnValueChangeListener {

  private final DataLimitPicker picker;
  
  private DataLimitUnitListener(DataLimitPicker picker) {
    this.picker = picker;
  }

  public static NumberPicker.OnValueChangeListener create(DataLimitPicker picker) {
    return new DataLimitUnitListener(picker);
  }

  @Override
  public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
    picker.onUnitPicked(numberPicker, oldVal, newVal);
  }
}
