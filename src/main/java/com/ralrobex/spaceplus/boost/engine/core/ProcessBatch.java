/*
 * A plain holder; the caller sets the list directly, and it is null until then.
 */
package com.ralrobex.spaceplus.boost.engine.core;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.List;

/**
 * The processes one boost request stops.
 */
public class ProcessBatch {
    public List<ProcessModel> processes;
}
