/*
 * Callback that receives the loaded list of package entries.
 */
package jp.co.alvador.octettruss.android.b;

import java.util.List;

public interface ItemsListener {
	void onItemsLoaded(List items);
}
