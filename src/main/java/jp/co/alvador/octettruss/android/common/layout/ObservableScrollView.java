/*
 * A ScrollView that reports each scroll position change to one optional listener, passing itself
 * with the new and old offsets.
 */
package jp.co.alvador.octettruss.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private ScrollChangeListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The superclass runs first, so the listener sees the view after the framework has handled
        // the change.
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    /**
     * Holds a single listener; a new call replaces the old one, and null stops reporting.
     */
    public void setOnScrollViewListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

}
