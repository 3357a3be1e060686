/*
 * Stand-in for the support library's RecyclerView.Adapter under its obfuscated name cj:
 * b(ViewGroup, int) creates, a(VH, int) binds, a() counts, b(int) gives the view type,
 * e() = notifyDataSetChanged, d(int) = notifyItemRemoved.
 */
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class cj<VH extends dk> extends RecyclerView.Adapter<VH> {

    public abstract VH b(ViewGroup parent, int viewType);

    public abstract void a(VH holder, int position);

    public abstract int a();

    public int b(int position) {
        return 0;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, position);
    }

    @Override
    public int getItemCount() {
        return a();
    }

    @Override
    public int getItemViewType(int position) {
        return b(position);
    }

    /** notifyDataSetChanged */
    public final void e() {
        notifyDataSetChanged();
    }

    /** notifyItemRemoved */
    public final void d(int position) {
        notifyItemRemoved(position);
    }
}
