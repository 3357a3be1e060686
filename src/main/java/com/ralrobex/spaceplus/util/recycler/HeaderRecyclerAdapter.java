/*
 * Keeps two parallel lists, item classes and their binders, whose shared index is the view type.
 * getItemViewType finds that index for an item, and onCreateViewHolder and onBindViewHolder pass
 * the work to the binder at that index.
 */
package com.ralrobex.spaceplus.util.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of mixed items: each item is made and bound by the binder registered
 * for its class, or else for its nearest registered superclass.
 */
public class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List items;
    private final List<Class<?>> classes = new ArrayList<Class<?>>();
    private final List<BaseRecyclerAdapter> binders = new ArrayList<BaseRecyclerAdapter>();

    /** The list is kept, not copied: changes to it show after a notify. */
    public HeaderRecyclerAdapter(List items) {
        this.items = items;
    }

    /**
     * Registering a class again replaces its binder in place, so the view types already in use
     * stay the same.
     */
    public void register(Class<?> cls, BaseRecyclerAdapter binder) {
        int index = classes.indexOf(cls);
        if (index >= 0) {
            binders.set(index, binder);
        } else {
            classes.add(cls);
            binders.add(binder);
        }
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    /** A group row changed. */
    public void notifyGroupChanged(int position) {
        // The position is ignored, and every row is bound again.
        notifyDataSetChanged();
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** The index of the binder for the item: its own class first, then its superclasses. */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Only the superclass chain is searched, not interfaces. For example, with A registered at
        // index 1, an item of class B extends A gets view type 1.
        for (Class<?> cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            int index = classes.indexOf(cls);
            if (index >= 0) {
                return index;
            }
        }
        throw new IllegalStateException("no binder for " + item.getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).dispatchCreate(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is looked up again on each bind; an item that does not implement BaseItemData
        // fails here with ClassCastException.
        binders.get(getItemViewType(position)).dispatchBind(holder, (BaseItemData) items.get(position));
    }
}
