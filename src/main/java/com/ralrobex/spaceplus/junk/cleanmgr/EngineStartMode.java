/*
 * Passed to JunkCleanEngine.startScan, which appends the big-file task last only in deep mode.
 */
package com.ralrobex.spaceplus.junk.cleanmgr;

/**
 * MODE_NORMAL scans app caches and residual folders; MODE_DEEP big files too.
 */
public enum EngineStartMode {
    MODE_NORMAL, MODE_DEEP
}
