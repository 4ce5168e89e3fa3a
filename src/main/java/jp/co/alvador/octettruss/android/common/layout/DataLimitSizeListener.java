/*
 * Forwards each NumberPicker value change, with its old and new values, to
 * DataLimitPicker.onSizePicked. Create is the only way to build one and returns the listener
 * interface type.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.widget.NumberPicker;

final class DataLimitSizeListener implements NumberPicker.OnValueChangeListener {

  private final DataLimitPicker picker;
  
  private DataLimitSizeListener(DataLimitPicker picker) {
    this.picker = picker;
  }

  public static NumberPicker.OnValueChangeListener create(DataLimitPicker picker) {
    return new DataLimitSizeListener(picker);
  }

  @Override
  public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
    picker.onSizePicked(numberPicker, oldVal, newVal);
  }
}
