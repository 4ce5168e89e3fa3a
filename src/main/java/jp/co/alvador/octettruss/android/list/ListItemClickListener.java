/*
 * Item-click listener that passes every argument of onItemClick unchanged (parent, view, position
 * and id), together with the fragment it was built for, to the static
 * BatteryFragment.onListItemClick; this class does nothing else with the click.
 */
package jp.co.alvador.octettruss.android.list;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
  private final BatteryFragment fragment;

  private ListItemClickListener(BatteryFragment fragment) {
    this.fragment = fragment;
  }

  public static AdapterView.OnItemClickListener create(BatteryFragment fragment) {
    return new ListItemClickListener(fragment);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    BatteryFragment.onListItemClick(fragment, parent, view, position, id);
  }
}
