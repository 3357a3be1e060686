package com.ralrobex.spaceplus.util.recycler;

/**
 * An item of a HeaderRecyclerAdapter; its class picks the binder.
 */
public interface BaseItemData {
}
