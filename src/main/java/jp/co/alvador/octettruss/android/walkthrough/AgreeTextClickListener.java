/*
 * Lets a tap on the agreement text flip the agree checkbox by calling
 * PrivacyPolicyFragment.toggleAgree.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.view.View;

final class AgreeTextClickListener implements View.OnClickListener {
    /**
     * Fragment's reference that has this.
     */
    private final PrivacyPolicyFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment PrivacyPolicyFragment
     */
    private AgreeTextClickListener(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Obtain a new listener.
     * 
     * @param fragment PrivacyPolicyFragment
     * @return AgreeTextClickListener
     */
    public static View.OnClickListener of(PrivacyPolicyFragment fragment) {
        return new AgreeTextClickListener(fragment);
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        // The tapped view is passed along, but toggleAgree acts on the stored checkbox, so the
        // result does not depend on it.
        fragment.toggleAgree(v);
    }
}
