/*
 * HeaderRecyclerAdapter calls dispatchCreate and dispatchBind, which try the hook methods in a
 * fixed order: the create hooks until one returns a holder, and every bind hook in turn.
 */
package com.ralrobex.spaceplus.util.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Makes and binds the rows of one item class for a HeaderRecyclerAdapter. Subclasses override
 * one create hook and one bind hook, under any of the names below; every name is called.
 */
public abstract class BaseRecyclerAdapter<C extends BaseItemData, V extends RecyclerView.ViewHolder> {

    /** Makes a holder through the first create hook that gives one. */
    RecyclerView.ViewHolder dispatchCreate(LayoutInflater inflater, ViewGroup parent) {
        // When all four create hooks return null, null is handed back to the RecyclerView.
        RecyclerView.ViewHolder holder = createViewHolder(inflater, parent);
        if (holder == null) {
            holder = onCreateViewHolder(inflater, parent);
        }
        if (holder == null) {
            holder = onCreateHolder(inflater, parent);
        }
        if (holder == null) {
            holder = onCreateItemHolder(inflater, parent);
        }
        return holder;
    }

    /** Binds an item through every bind hook. */
    @SuppressWarnings("unchecked")
    void dispatchBind(RecyclerView.ViewHolder holder, BaseItemData item) {
        // The casts are unchecked, so a holder or item of the wrong type fails with
        // ClassCastException once it reaches a subclass's typed override.
        onBind((V) holder, (C) item);
        bindViewHolder((V) holder, (C) item);
        // onBindItem gets the untyped holder and item, so it works without the generic parameters.
        onBindItem(holder, item);
    }

    protected V createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected RecyclerView.ViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    protected RecyclerView.ViewHolder onCreateItemHolder(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    /**
     * Each hook does nothing by default, so a subclass overrides only the pair it uses.
     */
    protected void onBind(V holder, C item) {
    }

    protected void bindViewHolder(V holder, C item) {
    }

    protected void onBindItem(RecyclerView.ViewHolder holder, BaseItemData item) {
    }
}
