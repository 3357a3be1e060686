/*
 * Callback through which a finished scan hands back its message type and result object.
 */
package com.ralrobex.spaceplus.boost.engine.scan;

/**
 * Receives a scan's result: message type 1 and the ForceStopGroup found.
 */
public interface ScanCallback {
    void onScanFinished(int msgType, Object result);
}
