/*
 * Stand-in for the support library's LinearLayoutManager: a vertical list (the app's only
 * orientation).
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * Orientation and reverseLayout are ignored here; the library also lays out horizontal and
     * reversed lists.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    /** The first item whose view reaches below the scrolled top, -1 when none. */
    public int findFirstVisibleItemPosition() {
        if (recyclerView == null) {
            return -1;
        }
        int top = recyclerView.getScrollY();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (child.getBottom() > top) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return -1;
    }
}
