/*
 * Callback interface taking an ObservableScrollView and four int scroll values.
 */
package jp.co.alvador.octettruss.android.common.layout;

public interface ScrollChangeListener {
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
