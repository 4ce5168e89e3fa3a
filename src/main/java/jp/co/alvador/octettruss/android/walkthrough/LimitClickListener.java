package jp.co.alvador.octettruss.android.walkthrough;

import android.view.View;

final class LimitClickListener implements View.OnClickListener {
    /**
     * This listener's fragment instance.
     */
    private final DataLimitFragment fragment;

    /**
     * Current limit value.
     */
    private final long limit;

    /**
     * Constructor.
     * 
     * @param fragment DataLimitFragment
     * @param limit this object refered limit
     */
    private LimitClickListener(DataLimitFragment fragment, long limit) {
        this.fragment = fragment;
        this.limit = limit;
    }

    /**
     * Obtain a new listener.
     * 
     * @param fragment DataLimitFragment
     * @param limit target limit
     * @return LimitClickListener
     */
    public static View.OnClickListener of(DataLimitFragment fragment, long limit) {
        return new LimitClickListener(fragment, limit);
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        fragment.saveLimit(limit, v);
    }
}
