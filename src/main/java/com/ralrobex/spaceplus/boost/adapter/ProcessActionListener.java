/*
 * Implemented by the context ProcessAdapter is built with, which the adapter casts to this type;
 * the calls come from row and tick-box clicks.
 */
package com.ralrobex.spaceplus.boost.adapter;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

/**
 * Told of the user's actions on a process row.
 */
public interface ProcessActionListener {
    void showProcessDetail(ProcessItemView itemView, ProcessModel model);

    void onProcessStateChanged(boolean isSelect, ProcessModel model);
}
