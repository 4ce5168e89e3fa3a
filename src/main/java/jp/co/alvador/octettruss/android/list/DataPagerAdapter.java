/*
 * Pager adapter for the data screen that builds a new AnimatedFragment for each page.
 * showThreeTabs, fixed at construction, chooses one of two layouts: traffic, battery and storage,
 * or battery and storage only. getItem, getCount and getPageTitle follow the same order, so a page
 * index matches its fragment and its title.
 */
package jp.co.alvador.octettruss.android.list;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import jp.co.alvador.octettruss.android.R;

public class DataPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private Context context;
    private boolean showThreeTabs;

    public DataPagerAdapter(Context context, FragmentManager manager, boolean showThreeTabs) {
        super(manager);
        this.context = context;
        this.showThreeTabs = showThreeTabs;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no current page keeps its position, so after
        // notifyDataSetChanged every page is removed and rebuilt through instantiateItem.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        AnimatedFragment newFragment = null;
       if(showThreeTabs){
           switch(position){
               case 0: newFragment = TrafficFragment.newInstance(); break;
               case 1: newFragment = BatteryFragment.newInstance(); break;
               case 2: newFragment = StorageFragment.newInstance(); break;
               default: throw new IllegalArgumentException("view pager position should be 0~2");
           }
       } else{
           switch(position){
               case 0: newFragment = BatteryFragment.newInstance(); break;
               case 1: newFragment = StorageFragment.newInstance(); break;
               default: throw new IllegalArgumentException();
           }
       }

        return newFragment;
    }

    public Fragment getFragmentAt(ViewPager container, int position){
        // instantiateItem returns the fragment the FragmentManager already holds for this
        // position, or creates one through getItem, so callers get the live page rather than a new
        // instance.
        return (Fragment) instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return showThreeTabs ? 3 : 2 ;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String netTitle = context.getString(R.string.data_usage).toUpperCase();
        String batteryTitle = context.getString(R.string.battery).toUpperCase();
        String storageTitle = context.getString(R.string.storage).toUpperCase();
        if(showThreeTabs){
            switch(position){
                case 0: return netTitle;
                case 1: return batteryTitle;
                case 2: return storageTitle;
            }
        } else{
            switch(position){
                case 0: return batteryTitle;
                case 1: return storageTitle;
            }
        }
        // Reached for an index outside the current layout, such as position 2 with two tabs;
        // unlike getItem, this does not throw an exception.
        return "UNKNOWN";
    }
}
