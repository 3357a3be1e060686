/*
 * Callback carried by a JunkScanConfig. JunkCleanEngine calls onScanStart first, onGroupSize once
 * per finished task, then onCheckSize, onScanFinished and onScanEnded, in that order.
 */
package com.ralrobex.spaceplus.junk.cleanmgr;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

import java.util.List;

/**
 * Callbacks of the junk engine, called on the main thread. Each does nothing unless overridden.
 */
public interface CleanEngineListener {
    default void onScanStart() {
    }

    default void onMessage(String message) {
    }

    /**
     * From JunkCleanEngine, ok is always true, needIgnore is 0 and the three sizes hold the same
     * total.
     */
    default void onScanFinished(boolean ok, List<JunkChildItem> found, long totalOrigin, long readed, long needIgnore,
                                long totalReaded) {
    }

    default void onCheckSize(long size) {
    }

    default void onCleanStart() {
    }

    default void onCleanProgress(int type, int position) {
    }

    default void onCleanStep(int type) {
    }

    default void onPathFound(long size, String path) {
    }

    default void onScanProgress(int position) {
    }

    default void onGroupSize(int type, long size) {
    }

    default void onCleanFinished() {
    }

    default void onScanEnded() {
    }
}
