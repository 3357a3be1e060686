/*
 * Stand-in for the support library's GridLayoutManager: the items in rows of spanCount cells.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // No check here; the library throws when the span count is below 1.
        this.spanCount = spanCount;
    }
}
