/*
 * Stand-in for the support library's ViewPager. Keeps the pages within the offscreen limit of
 * the current one and lays each page out one pager width from the next, so the current page is the one shown.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * No touch handling, so pages change only through setCurrentItem; the support ViewPager also lets
 * the user swipe between them.
 */
public class ViewPager extends ViewGroup {

    /** Told when the shown page changes. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenLimit = 1;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    /** The pages made, each an {position, object} pair. */
    private final List<Object[]> pages = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (Object[] page : pages) {
                this.adapter.destroyItem(this, (Integer) page[0], page[1]);
            }
            pages.clear();
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: the page changes at once and only onPageSelected is called; the
     * support ViewPager scrolls and also calls onPageScrolled and onPageScrollStateChanged.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    void dataChanged() {
        for (Object[] page : pages) {
            adapter.destroyItem(this, (Integer) page[0], page[1]);
        }
        pages.clear();
        if (currentItem >= adapter.getCount()) {
            currentItem = Math.max(0, adapter.getCount() - 1);
        }
        populate();
    }

    /** Makes the pages near the current one and drops the others. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int from = Math.max(0, currentItem - offscreenLimit);
        int to = Math.min(adapter.getCount() - 1, currentItem + offscreenLimit);
        for (int i = pages.size() - 1; i >= 0; i--) {
            int position = (Integer) pages.get(i)[0];
            if (position < from || position > to) {
                Object[] page = pages.remove(i);
                adapter.destroyItem(this, position, page[1]);
            }
        }
        for (int position = from; position <= to; position++) {
            if (pageAt(position) == null) {
                pages.add(new Object[] {position, adapter.instantiateItem(this, position)});
            }
        }
        requestLayout();
    }

    private Object pageAt(int position) {
        for (Object[] page : pages) {
            if ((Integer) page[0] == position) {
                return page[1];
            }
        }
        return null;
    }

    private int positionOf(View child) {
        for (Object[] page : pages) {
            if (adapter.isViewFromObject(child, page[1])) {
                return (Integer) page[0];
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(0, widthSpec);
        int height = getDefaultSize(0, heightSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            // The current page is placed at the left padding without scrolling, so getScrollX
            // stays 0; the support ViewPager lays pages out from the first page and scrolls to the
            // current one.
            int left = getPaddingLeft() + (position < 0 ? width : (position - currentItem) * width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }
}
