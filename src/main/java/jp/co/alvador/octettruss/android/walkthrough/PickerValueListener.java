/*
 * Adapts a NumberPicker value-change callback into a call on DataPeriodFragment. The fragment
 * keeps its handler package-private, while the picker only sees the standard listener interface.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.widget.NumberPicker;

final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    /**
     * Fragment that has OnValueChangeListener.
     */
    private final DataPeriodFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment DataPeriodFragment holds picker
     */
    private PickerValueListener(DataPeriodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Obtain a new listener.
     * 
     * @param fragment DataPeriodFragment
     * @return PickerValueListener
     */
    public static NumberPicker.OnValueChangeListener of(DataPeriodFragment fragment) {
        return new PickerValueListener(fragment);
    }

    /** {@inheritDoc} */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Forwards the picker and both values unchanged, so any range checking happens in
        // onDaysPicked.
        fragment.onDaysPicked(picker, oldVal, newVal);
    }
}
