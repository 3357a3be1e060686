/*
 * Carries a boost mode and int-keyed ProcessBatch entries; BoostExecutor kills only when mode is
 * 1, visiting the batches in SparseArray key order.
 */
package com.ralrobex.spaceplus.boost.engine.task;

import android.util.SparseArray;

import com.ralrobex.spaceplus.boost.engine.core.ProcessBatch;

/**
 * What a BoostExecutor runs: the mode (1 = kill) and its batches by key.
 */
public class BoostRequest {
    public int mode;
    public final SparseArray<ProcessBatch> batches = new SparseArray<ProcessBatch>();
}
