/*
 * Forwards the list's scroll offset and touch start and end to ObservableScrollViewCallbacks.
 * onTouchEvent records the drag state and the scroll position at finger down. onScrollChanged
 * passes the new offset on with those flags. At finger up or cancel, the offset is compared with
 * the one at down to report the scroll direction. The touch handling itself stays with
 * RecyclerView.
 */
package com.ralrobex.spaceplus.boost.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralrobex.spaceplus.junk.view.ObservableScrollViewCallbacks;
import com.ralrobex.spaceplus.junk.view.ScrollState;

/**
 * A list that tells its callbacks how far it is scrolled and when a touch starts and ends.
 */
public class ObservableRecyclerView extends RecyclerView {
    private ObservableScrollViewCallbacks callbacks;
    /**
     * True from finger down until up or cancel; passed with each scroll change.
     */
    private boolean dragging;
    /**
     * True only for the first scroll change after a finger down, because it is cleared once that
     * change has been reported.
     */
    private boolean firstScroll;
    /**
     * Scroll offset at finger down, the baseline for the direction reported at finger up.
     */
    private int downScrollY;

    public ObservableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
            firstScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                dragging = true;
                firstScroll = true;
                downScrollY = getScrollY();
                callbacks.onDownMotionEvent();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragging = false;
                int y = getScrollY();
                // Example: down at 0 and up at 120 reports UP, up at -40 reports DOWN, and an
                // unchanged offset reports STOP.
                callbacks.onUpOrCancelMotionEvent(y > downScrollY ? ScrollState.UP
                        : y < downScrollY ? ScrollState.DOWN : ScrollState.STOP);
            }
        }
        // The callbacks only observe; scrolling and flinging are still handled by RecyclerView.
        return super.onTouchEvent(ev);
    }
}
