/*
 * Shared base for the walkthrough pages. It keeps a typed reference to the hosting
 * WalkthroughActivity between attach and detach, and fades the page's content view from
 * transparent to opaque over 2 seconds. Subclasses must call bindContent while creating their
 * view, because fadeIn and updateAlpha both read contentView.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;

import jp.co.alvador.octettruss.android.R;
import jp.co.alvador.octettruss.android.common.EaseOutCubicInterpolator;
import jp.co.alvador.octettruss.android.ui.BaseFragment;

public class BaseWalkthroughFragment extends BaseFragment {
    protected WalkthroughActivity activity = null;
    protected View contentView = null;

    public void fadeIn() {
        if (getActivity() == null) {
            return;
        }
        // The fade starts only from full transparency, which bindContent sets up, so calls made
        // after the first frame has raised the alpha do nothing.
        if (contentView.getAlpha() != 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setInterpolator(new EaseOutCubicInterpolator());
        animator.addUpdateListener(AlphaUpdateListener.create(this));
        animator.start();
    }

    void updateAlpha(final ValueAnimator animation) {
        final float progress = (float) animation.getAnimatedValue();
        contentView.setAlpha(progress);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (WalkthroughActivity) activity;
    }

    protected void bindContent(final View rootView) {
        contentView = rootView.findViewById(R.id.content);
        contentView.setAlpha(0f);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
