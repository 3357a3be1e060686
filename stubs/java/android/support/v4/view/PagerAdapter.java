/*
 * Stand-in for the support library's PagerAdapter: makes and drops the pages of a ViewPager.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    ViewPager pager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Makes the page at the position and puts its view into the container. */
    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    /** Takes the page away from the container. */
    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Makes the pager build its pages again. */
    public void notifyDataSetChanged() {
        // All pages are made again; the support ViewPager keeps pages whose getItemPosition gives
        // POSITION_UNCHANGED.
        if (pager != null) {
            pager.dataChanged();
        }
    }
}
