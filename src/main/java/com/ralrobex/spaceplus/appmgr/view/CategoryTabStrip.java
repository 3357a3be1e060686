/*
 * Builds one TextView per adapter page inside a LinearLayout and keeps their selected state and
 * colour in step with the pager. A tap calls setCurrentItem, the pager's onPageSelected calls
 * mark, and setViewPager and setCurrentPosition also mark directly. Tabs are built only in
 * setViewPager, so call it again after the page count or titles change.
 */
package com.ralrobex.spaceplus.appmgr.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

/**
 * A row of tab titles bound to a ViewPager: a tap shows that page, and the shown page's title
 * is marked.
 */
public class CategoryTabStrip extends HorizontalScrollView {
    private final LinearLayout tabs;
    private ViewPager pager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mark(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the row to the strip's width, so tabs that fit fill it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(final ViewPager viewPager) {
        // The listener is added only when a different pager is bound, so binding the same pager
        // again does not register it twice.
        if (pager != viewPager) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        pager = viewPager;
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager with no adapter gives an empty row.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 shares the row's width equally among the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mark(viewPager.getCurrentItem());
    }

    public void setCurrentPosition(int position) {
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        // mark runs directly as well, because setCurrentItem fires onPageSelected only when the
        // page changes, and there may be no pager at all.
        mark(position);
    }

    /**
     * A position outside the tabs leaves every tab unmarked.
     */
    private void mark(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(getResources().getColor(i == position ? R.color.appmgr_tab_selected : R.color.appmgr_tab));
        }
    }
}
