/*
 * Adds swipe menus to a ListView. MenuAdapter wraps each enabled row in a FrameLayout with the
 * menu buttons behind (child 0) and the row's own view in front (child 1), tagged with its
 * SwipeMenu. startTouch records each gesture at ACTION_DOWN. Once the finger moves far enough
 * sideways, the list takes the gesture, cancels ListView's own handling and slides child 1. On
 * release, finishSwipe opens the row, closes it, or reports a swipe past half. At most one row,
 * openPosition, is open at a time.
 */
package com.ralrobex.spaceplus.notify.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose enabled rows can be swiped: a short swipe to the left reveals the menu made by
 * the MenuCreator, a swipe past half the row tells the OnMenuOpenListener.
 */
public class SwipeMenuListView extends ListView {

    /**
     * position is the list position of the row holding the clicked button; index is the button's
     * place in menu's items.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int position, SwipeMenu menu, int index);
    }

    /** Told when a row starts (isPull true) and stops being dragged. */
    public interface ViewTouch {
        void pull(int position, boolean isPull);
    }

    private MenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnMenuOpenListener menuOpenListener;
    private ViewTouch viewTouch;
    private boolean refresh = true;
    /**
     * The only row whose menu is open, or INVALID_POSITION. getView uses it to draw recycled rows
     * in the right state.
     */
    private int openPosition = INVALID_POSITION;
    private int touchPosition = INVALID_POSITION;
    /**
     * The wrapper of the touched row. It is null when the touch lands on no row, a disabled row or
     * a row without a menu, and null disables swiping for the whole gesture.
     */
    private FrameLayout touchRow;
    private float downX;
    private float downY;
    /**
     * True from the move that first passes isSwipe until the gesture ends. While it is true, the
     * list neither scrolls nor clicks.
     */
    private boolean swiping;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnOpenMenuListener(OnMenuOpenListener listener) {
        this.menuOpenListener = listener;
    }

    public void setViewTouch(ViewTouch viewTouch) {
        this.viewTouch = viewTouch;
    }

    /** While false the rows are not laid out again (a row is being dragged or animated). */
    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    @Override
    protected void layoutChildren() {
        if (refresh) {
            super.layoutChildren();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every adapter goes through MenuAdapter, so getAdapter returns a wrapper rather than the
        // adapter passed in. Passing null clears the list.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On DOWN the start is recorded and the event still goes to the children. A MOVE that
        // isSwipe accepts takes the gesture away from them, so a row's buttons get a cancel
        // instead of a click.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The first qualifying move does three things. It reveals the menu layer, reports
                // the pull, and feeds ListView an ACTION_CANCEL copy so it drops its press,
                // long-press and scroll tracking. Without the cancel, the row could still click or
                // the list scroll on release.
                if (!swiping && isSwipe(ev)) {
                    swiping = true;
                    touchRow.getChildAt(0).setVisibility(VISIBLE);
                    if (viewTouch != null) {
                        viewTouch.pull(touchPosition, true);
                    }
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // offset makes an already open row start from its open position. Dragging it
                    // follows the finger from -menuWidth instead of jumping to zero.
                    touchRow.getChildAt(1).setTranslationX(offset(touchPosition) + dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The final distance is the start offset plus the whole horizontal move since
                    // DOWN, not just the last step.
                    finishSwipe(offset(touchPosition) + ev.getX() - downX);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A swipe needs a menu row, more horizontal travel than the touch slop, and more horizontal
     * than vertical travel. With a slop of 24, a move of 30 across and 10 down is a swipe; 30
     * across and 40 down is left to scrolling.
     */
    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        // touchPosition and touchRow are fixed here for the whole gesture. Touching any other row,
        // or empty space, first closes the open menu.
        touchPosition = pointToPosition((int) downX, (int) downY);
        View child = touchPosition == INVALID_POSITION ? null
                : getChildAt(touchPosition - getFirstVisiblePosition());
        touchRow = child != null && child.getTag() instanceof SwipeMenu ? (FrameLayout) child : null;
        if (openPosition != INVALID_POSITION && openPosition != touchPosition) {
            closeMenu();
        }
    }

    /**
     * Only called while touchRow is set, which swiping guarantees. The open row starts at minus
     * its menu width, every other row at zero.
     */
    private int offset(int position) {
        return position == openPosition ? -menuWidth((SwipeMenu) touchRow.getTag()) : 0;
    }

    private void finishSwipe(float total) {
        View content = touchRow.getChildAt(1);
        int menuWidth = menuWidth((SwipeMenu) touchRow.getTag());
        int position = touchPosition;
        // Cleared first, so a full swipe or a close leaves no row open.
        openPosition = INVALID_POSITION;
        // Example with a 1080-pixel row and a 200-pixel menu: a total of -600 passes 540 and is
        // reported as a full left swipe with the content reset. A total of -150 passes -100 and
        // opens the menu at -200. A move of +150 on an open row gives -50 and closes it.
        if (Math.abs(total) > touchRow.getWidth() / 2f) {
            content.setTranslationX(0);
            if (menuOpenListener != null) {
                menuOpenListener.onMenuOpen(position, total < 0);
            }
        } else if (total < -menuWidth / 2f) {
            openPosition = position;
            content.setTranslationX(-menuWidth);
        } else {
            content.setTranslationX(0);
        }
        // Hides the menu layer again unless this row stayed open, so closed rows show no buttons
        // and the invisible buttons take no touches.
        touchRow.getChildAt(0).setVisibility(openPosition == position ? VISIBLE : INVISIBLE);
        if (viewTouch != null) {
            viewTouch.pull(position, false);
        }
    }

    private void closeMenu() {
        // The open row may have scrolled away or its view been recycled, so the view found is
        // checked before it is reset. openPosition is cleared either way, and getView draws that
        // row closed when it comes back.
        View row = getChildAt(openPosition - getFirstVisiblePosition());
        if (row instanceof FrameLayout && row.getTag() instanceof SwipeMenu) {
            ((FrameLayout) row).getChildAt(1).setTranslationX(0);
            ((FrameLayout) row).getChildAt(0).setVisibility(INVISIBLE);
        }
        openPosition = INVALID_POSITION;
    }

    /**
     * The sum of the items' widths in pixels.
     */
    private static int menuWidth(SwipeMenu menu) {
        int width = 0;
        for (SwipeMenuItem item : menu.items) {
            width += item.width;
        }
        return width;
    }

    /** Puts each enabled row of the wrapped adapter in front of its swipe menu. */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go to the wrapped adapter, so its notifyDataSetChanged reaches the list
            // directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Disabled rows, and every row while no MenuCreator is set, come back unwrapped. They
            // carry no SwipeMenu tag and cannot be swiped.
            if (menuCreator == null || !adapter.isEnabled(position)) {
                return adapter.getView(position, convertView, parent);
            }
            // A convertView here is taken to be a wrapper built below. Its child 1 is the content
            // view handed back to the wrapped adapter for reuse.
            FrameLayout row = (FrameLayout) convertView;
            View content = adapter.getView(position, row == null ? null : row.getChildAt(1), parent);
            if (row == null) {
                row = new FrameLayout(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                LinearLayout menuView = new LinearLayout(getContext());
                row.addView(menuView, new FrameLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
                row.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));
                // MenuCreator is not told the row, so a row view's menu is built once, when the
                // view is; a button click asks which row holds it.
                final SwipeMenu menu = new SwipeMenu();
                // Buttons are laid out left to right at their item widths, and each click listener
                // keeps its index from the menu's list order.
                menuCreator.create(menu);
                for (int i = 0; i < menu.items.size(); i++) {
                    SwipeMenuItem item = menu.items.get(i);
                    ImageView button = new ImageView(getContext());
                    button.setBackground(item.background);
                    button.setScaleType(ImageView.ScaleType.CENTER);
                    if (item.icon != 0) {
                        button.setImageResource(item.icon);
                    }
                    final int index = i;
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu closes before the listener runs, so the listener sees no
                            // row open.
                            closeMenu();
                            if (menuItemClickListener != null) {
                                menuItemClickListener.onItemClick(getPositionForView(v), menu, index);
                            }
                        }
                    });
                    menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                }
                row.setTag(menu);
            }
            SwipeMenu menu = (SwipeMenu) row.getTag();
            // Reapplied on every bind, because a recycled row may have been open at another
            // position.
            content.setTranslationX(position == openPosition ? -menuWidth(menu) : 0);
            row.getChildAt(0).setVisibility(position == openPosition ? VISIBLE : INVISIBLE);
            return row;
        }
    }
}
