package com.ralrobex.natv;

/**
 * Listener handed to the native scan.
 */
public interface ScanListener {
}
