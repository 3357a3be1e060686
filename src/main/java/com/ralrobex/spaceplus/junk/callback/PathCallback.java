/*
 * Called by AppCacheFileAdapter when a directory row is tapped, and never for file rows.
 */
package com.ralrobex.spaceplus.junk.callback;

import com.ralrobex.spaceplus.junk.engine.bean.ScanResultInfo;

/**
 * Told which folder entry was chosen.
 */
public interface PathCallback {
    void onPathSelected(ScanResultInfo info);
}
