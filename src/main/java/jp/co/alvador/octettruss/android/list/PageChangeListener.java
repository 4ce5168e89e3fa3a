/*
 * Page-change callback for DataListActivity that stores the selected index in startPage and
 * reports the screen name at that index. It then refreshes the fragment on page 0, whichever page
 * was chosen.
 */
package jp.co.alvador.octettruss.android.list;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final DataListActivity outerActivity;

    PageChangeListener(DataListActivity outerActivity){this.outerActivity = outerActivity;}

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        outerActivity.startPage = position;
        outerActivity.trackScreen(DataListActivity.screenNames[position]);
        // Reloads the running-app state of the fragment on the first page
        Fragment fragmentAt = outerActivity.adapter.getFragmentAt(outerActivity.viewPager, 0);
        // Per DataPagerAdapter, page 0 is TrafficFragment with three tabs and BatteryFragment with
        // two; instantiateItem returns the existing instance if one is already attached.
        if(fragmentAt != null) {
            if (fragmentAt instanceof TrafficFragment) {
                ((TrafficFragment) fragmentAt).refresh();
            } else if (fragmentAt instanceof BatteryFragment) {
                ((BatteryFragment) fragmentAt).subscribeAppList();
            }
        }
    }
}
