/*
 * Supplies the four walkthrough pages to the ViewPager in a fixed order: feature, privacy policy,
 * data limit, data period. Returning POSITION_NONE from getItemPosition makes the pager treat
 * every page as changed whenever the data set is notified. getPageFragment goes through
 * instantiateItem, which in FragmentPagerAdapter reuses a fragment the manager already holds for
 * that position.
 */
package jp.co.alvador.octettruss.android.walkthrough;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

public class WalkthroughPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final SparseArray titles;

    final WalkthroughActivity activity;

    public WalkthroughPagerAdapter(final WalkthroughActivity activity, final android.support.v4.app.FragmentManager fm) {
        super(fm);
        titles = new PagerTitles(this);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Fragment getItem(final int position) {
        final BaseWalkthroughFragment f;
        switch (position) {
            case 0:
                f = FeatureFragment.newInstance();
                break;
            case 1:
                f = PrivacyPolicyFragment.newInstance();
                break;
            case 2:
                f = DataLimitFragment.newInstance();
                break;
            case 3:
                f = DataPeriodFragment.newInstance();
                break;
            default:
                // Positions outside 0–3 throw, and getCount keeps the pager within that range.
                throw new IllegalArgumentException();
        }
        return f;
    }

    @Override
    public int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return (CharSequence) titles.get(position);
    }
    
    public Fragment getPageFragment(final ViewPager parent, final int position) {
        return (Fragment) instantiateItem(parent, position);
    }
}
