/*
 * Implemented by ProcessAdapter's context, which the adapter casts to this type and calls when the
 * CPU card is clicked.
 */
package com.ralrobex.spaceplus.boost.adapter;

/**
 * Told when the user asks for the CPU check from the list's CPU card.
 */
public interface ProcessScanListener {
    void onStartCpuScan();
}
