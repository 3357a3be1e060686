/*
 * Stand-in for the support library's RecyclerView.ViewHolder under its obfuscated name dk:
 * a = itemView, e() = layout position, f() = adapter position.
 */
package android.support.v7.widget;

import android.view.View;

public abstract class dk extends RecyclerView.ViewHolder {

    /** The item's view (itemView). */
    public final View a;

    public dk(View itemView) {
        super(itemView);
        a = itemView;
    }

    /** getLayoutPosition: the holder's place in the list, -1 when it is not in one. */
    public int e() {
        return position;
    }
}
