/*
 * Stand-in for the support library's FragmentPagerAdapter: each page is a fragment, added to
 * the pager's container through the fragment manager and removed when the pager drops it;
 * the pages are made again, not kept, over a recreation.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    /** The fragment of the page at the position. */
    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (!manager.added.contains(fragment)) {
            if (container.getId() == View.NO_ID) {
                container.setId(View.generateViewId());
            }
            fragment.pagerPage = true;
            manager.beginTransaction().add(container.getId(), fragment).commit();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page; the support adapter detaches it instead, keeping the fragment in the
        // manager to attach again.
        manager.beginTransaction().remove((Fragment) object).commit();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
