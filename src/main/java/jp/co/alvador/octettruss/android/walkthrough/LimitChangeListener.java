package jp.co.alvador.octettruss.android.walkthrough;

import jp.co.alvador.octettruss.android.common.layout.LongValueListener;

final class LimitChangeListener implements LongValueListener {
    /**
     * This listener's fragment instance.
     */
    private final DataLimitFragment fragment;

    /**
     * Constructor.
     * 
     * @param fragment DataLimitFragment
     */
    private LimitChangeListener(DataLimitFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Obtain a new listener.
     * 
     * @param fragment DataLimitFragment
     * @return LimitChangeListener
     */
    public static LongValueListener of(DataLimitFragment fragment) {
        return new LimitChangeListener(fragment);
    }

    /** {@inheritDoc} */
    @Override
    public void onValueChanged(long byteSize) {
        fragment.onLimitPicked(byteSize);
    }
}
