/*
 * Sorts processes with selected entries first and, within each group, the largest memory size
 * first.
 */
package com.ralrobex.spaceplus.boost.util;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.Comparator;

/**
 * Orders the boost list: selected first, then the largest memory first.
 */
public class ProcessComparator implements Comparator<ProcessModel> {
    @Override
    public int compare(ProcessModel a, ProcessModel b) {
        if (a.isSelected() != b.isSelected()) {
            return a.isSelected() ? -1 : 1;
        }
        // Comparing b before a gives descending order; equal sizes return 0, so a stable sort
        // keeps their earlier order.
        return Long.compare(b.getMemorySize(), a.getMemorySize());
    }
}
