/*
 * Serves the given AppTabFragment list as ViewPager pages, titled from a fixed table of four
 * strings.
 */
package com.ralrobex.spaceplus.appmgr.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.AppTabFragment;

import java.util.List;

/**
 * The app manager's tab pages, titled by their order: size, install date, last used, frequency.
 */
public class AppPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position, so the fragment list must follow AppComparator's modes: 0 size, 1
     * date, 2 last used, 3 frequency.
     */
    private static final int[] TITLES = {R.string.appmgr_tab_size, R.string.appmgr_tab_date,
            R.string.appmgr_tab_last, R.string.appmgr_tab_freq};
    private final List<AppTabFragment> fragments;

    public AppPagerAdapter(FragmentManager manager, List<AppTabFragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the page's fragment is not already in the
        // manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo wraps titles past four pages: position 4 gets TITLES[0], the size title.
        return SpaceApplication.getContext().getString(TITLES[position % TITLES.length]);
    }
}
