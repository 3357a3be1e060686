/*
 * Stand-in for the support library's RecyclerView. Built on ViewGroup: every item gets its own
 * holder, created and bound by the adapter, whose view is a real child; the children are laid
 * out as a vertical list, or in rows of the span count of a grid layout manager. There is no
 * recycling.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator = new ItemAnimator();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    /** The holders in adapter order; holders.get(i).itemView is child i. */
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();
    private boolean computingLayout;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the adapter and builds a bound holder for each of its items. */
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.views.add(this);
            // Every item gets a bound holder here at once; the library creates and binds only the
            // items it lays out.
            sync();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        View child = holders.get(position).itemView;
        int max = Math.max(0, contentHeight() - getHeight());
        // The item goes to the top, clamped to the content's end; the library's linear layout
        // scrolls only as far as needed to show it.
        scrollTo(0, Math.min(Math.max(0, child.getTop() - getPaddingTop()), max));
    }

    /** The holder at the adapter position, or null. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Every item has a holder here, so any position in range finds one; the library returns
        // null for items that are not laid out.
        for (ViewHolder holder : holders) {
            if (holder.position == position) {
                return holder;
            }
        }
        return null;
    }

    /** The adapter position of a child view, -1 when it has none. */
    public int getChildAdapterPosition(View child) {
        ViewHolder holder = holderOf(child);
        return holder == null ? -1 : holder.position;
    }

    public boolean isComputingLayout() {
        // True only while sync creates and binds holders, not during measure or layout passes as
        // in the library.
        return computingLayout;
    }

    ViewHolder holderOf(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder;
            }
        }
        return null;
    }

    /** Brings the holders in line with the adapter: each position gets a holder of its view type, bound anew. */
    void sync() {
        if (adapter == null) {
            return;
        }
        computingLayout = true;
        try {
            int count = adapter.getItemCount();
            while (holders.size() > count) {
                ViewHolder gone = holders.remove(holders.size() - 1);
                gone.position = -1;
                removeView(gone.itemView);
            }
            for (int i = 0; i < count; i++) {
                int type = adapter.getItemViewType(i);
                ViewHolder holder = i < holders.size() ? holders.get(i) : null;
                if (holder == null || holder.viewType != type) {
                    ViewHolder made = adapter.onCreateViewHolder(this, type);
                    made.viewType = type;
                    if (holder != null) {
                        holder.position = -1;
                        removeViewAt(i);
                        holders.set(i, made);
                    } else {
                        holders.add(made);
                    }
                    addView(made.itemView, i);
                    holder = made;
                }
                holder.position = i;
                adapter.onBindViewHolder(holder, i);
            }
        } finally {
            computingLayout = false;
        }
        requestLayout();
        invalidate();
    }

    /**
     * Drops the holder at the removed position, then rebinds the rest. With an item animator the
     * removed view stays drawn until the animator's remove animation has finished.
     */
    void removed(int position) {
        if (position >= 0 && position < holders.size()) {
            ViewHolder gone = holders.remove(position);
            gone.position = -1;
            if (itemAnimator != null) {
                startViewTransition(gone.itemView);
                removeView(gone.itemView);
                gone.owner = this;
                itemAnimator.animateRemove(gone);
            } else {
                removeView(gone.itemView);
            }
        }
        // All remaining items are bound again here; the library's notifyItemRemoved only shifts
        // the other holders' positions without rebinding them.
        sync();
    }

    private int spanCount() {
        return layoutManager instanceof GridLayoutManager
                ? Math.max(1, ((GridLayoutManager) layoutManager).spanCount) : 1;
    }

    private int contentHeight() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            bottom = Math.max(bottom, child.getBottom() + lp.bottomMargin + insets(child).bottom);
        }
        return bottom + getPaddingBottom();
    }

    private Rect insets(View child) {
        Rect sum = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : decorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this, state);
            sum.left += one.left;
            sum.top += one.top;
            sum.right += one.right;
            sum.bottom += one.bottom;
        }
        return sum;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int spans = spanCount();
        int cell = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / spans);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect in = insets(child);
            int horizontal = lp.leftMargin + lp.rightMargin + in.left + in.right;
            int childWidth = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, cell - horizontal),
                    lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            int childHeight = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, childHeight);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + in.top + in.bottom);
            if (i % spans == spans - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spans = spanCount();
        int cell = Math.max(0, (r - l - getPaddingLeft() - getPaddingRight()) / spans);
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            Rect in = insets(child);
            int left = getPaddingLeft() + (i % spans) * cell + lp.leftMargin + in.left;
            int childTop = top + lp.topMargin + in.top;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + in.top + in.bottom);
            if (i % spans == spans - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(canvas, this, state);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** The layout params of a RecyclerView's item views. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** One item's view and its place in the adapter. */
    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** -1 when the holder is not in the list. */
        public int getAdapterPosition() {
            return position;
        }

        /** The holder's place in the list, -1 when it is not in one. */
        public int getLayoutPosition() {
            // Same as getAdapterPosition here; in the library the two differ while adapter updates
            // wait for the next layout.
            return position;
        }
    }

    /** Makes and binds the holders of a list of items. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.sync();
            }
        }

        public final void notifyItemRemoved(int position) {
            for (RecyclerView view : new ArrayList<>(views)) {
                view.removed(position);
            }
        }
    }

    /** Adds offsets around items and draws under them. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    /** Lays out the items; the concrete kinds are LinearLayoutManager and GridLayoutManager. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    /** Animates removed items out. */
    public static class ItemAnimator {
        private long removeDuration = 120;

        public void setRemoveDuration(long duration) {
            removeDuration = duration;
        }

        public long getRemoveDuration() {
            return removeDuration;
        }

        /**
         * Starts the removed item's animation, which must end in dispatchRemoveFinished. The
         * default fades the view out over the remove duration.
         */
        public void animateRemove(final ViewHolder holder) {
            holder.itemView.animate().alpha(0f).setDuration(removeDuration).withEndAction(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.setAlpha(1f);
                    dispatchRemoveFinished(holder);
                }
            });
        }

        /** Ends a removed item's animation: the view leaves the list. */
        public final void dispatchRemoveFinished(ViewHolder holder) {
            if (holder.owner != null) {
                holder.owner.endViewTransition(holder.itemView);
                holder.owner = null;
            }
            onRemoveFinished(holder);
        }

        /** Told when a removed item's animation has ended. */
        public void onRemoveFinished(ViewHolder holder) {
        }
    }

    /** The state of a layout pass, handed to the decorations. */
    public static class State {
    }
}
