/*
 * Walkthrough page that shows the privacy terms and an agree checkbox. onCreateView fixes the set
 * of term categories and hands it to PrivacyPolicyLayout. onViewCreated then attaches the
 * listeners, so checkbox changes reach onAgreeChanged through AgreeCheckListener, and taps on the
 * label text flip the checkbox through toggleAgree. The agreed and terms fields are
 * package-visible because ActivationClickListener reads both when the positive button is pressed.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.EnumSet;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.layout.PrivacyPolicyLayout;
import jp.co.alvador.octettruss.android.b.TermCategory;

public class PrivacyPolicyFragment extends BaseWalkthroughFragment {
    /**
     * Terms checkbox.
     */
    private CheckBox agreeCheckBox;

    /**
     * Terms TextView.
     */
    private TextView agreeText;

    /**
     * Agree checked state.
     */
    boolean agreed;

    /**
     * Term categories shown on this page.
     */
    EnumSet<TermCategory> terms;

    /**
     * obtain instance.
     * 
     * @return PrivacyPolicyFragment
     */
    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    /**
     * Called when agree checkbox changed checked state.
     * 
     * @param button target button
     * @param isChecked new status
     */
    void onAgreeChanged(CompoundButton button, boolean isChecked) {
        trackEvent(R.string.ga_category_walkthrough_terms, isChecked ? R.string.ga_action_check_on
                : R.string.ga_action_check_off, R.string.ga_label_agree);

        // agreed mirrors the checkbox and is read again by fadeIn and ActivationClickListener.
        this.agreed = isChecked;

        // A fresh ActivationClickListener is passed on every change, including when the button is
        // being disabled.
        activity.setPositiveButtonState(agreed ? ButtonState.Enable : ButtonState.Disable,
                new ActivationClickListener(this));
    }

    /**
     * Toggle agree checked state.
     * 
     * @param view agree TextView
     */
    void toggleAgree(View view) {
        // Flipping the checkbox instead of agreed directly makes the checked-change listener run,
        // so tracking and button state follow the same path as a tap on the box.
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
    }

    /*
     * Overrides for Fragment
     */

    /** {@inheritDoc} */
    @Override
    public void fadeIn() {
        super.fadeIn();

        activity.setPositiveButtonState(agreed ? ButtonState.Enable : ButtonState.Disable,
                new ActivationClickListener(this));
        activity.setNegativeButtonState(ButtonState.Enable);
        activity.setPositiveText((String) getText(R.string.next));
    }

    /** {@inheritDoc} */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacypolicy, container, false);
        bindContent(view);

        agreeCheckBox = (CheckBox) view.findViewById(R.id.checkbox_agree_terms);
        agreeText = (TextView) view.findViewById(R.id.text_agree_terms);
        // terms is only assigned here, so it stays null until the view exists;
        // ActivationClickListener reads it when clicked.
        terms = EnumSet.of(TermCategory.DEFAULT, TermCategory.IP_ADDRESS, TermCategory.PARTY_TRACK);

        PrivacyPolicyLayout policies = (PrivacyPolicyLayout) view.findViewById(R.id.privacy_policy);
        policies.setTerms(terms);
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This relies on onCreateView having already assigned both views, which it always does
        // before onViewCreated.
        agreeCheckBox.setOnCheckedChangeListener(AgreeCheckListener.of(this));
        agreeText.setOnClickListener(AgreeTextClickListener.of(this));
    }
}
