/*
 * Forwards checkbox state changes to PrivacyPolicyFragment.onAgreeChanged, which records the
 * agreement and updates the positive button.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.widget.CompoundButton;

final class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fragment's reference that has this.
     */
    private final PrivacyPolicyFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment PrivacyPolicyFragment
     */
    private AgreeCheckListener(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param fragment PrivacyPolicyFragment
     * @return AgreeCheckListener
     */
    public static CompoundButton.OnCheckedChangeListener of(PrivacyPolicyFragment fragment) {
        return new AgreeCheckListener(fragment);
    }

    /** {@inheritDoc} */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fires both for user taps and for the setChecked call in toggleAgree, since both change
        // the checked state.
        fragment.onAgreeChanged(buttonView, isChecked);
    }
}
