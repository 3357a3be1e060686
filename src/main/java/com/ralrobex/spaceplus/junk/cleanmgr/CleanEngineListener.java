package com.ralrobex.spaceplus.junk.cleanmgr;

import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;

import java.util.List;

/**
 * Callbacks of the junk engine, called on the main thread.
 */
public interface CleanEngineListener {
    void onScanStart();

    void onMessage(String message);

    void onScanFinished(boolean ok, List<JunkChildItem> found, long totalOrigin, long readed, long needIgnore,
                        long totalReaded);

    void onCheckSize(long size);

    void onCleanStart();

    void onCleanProgress(int type, int position);

    void onCleanStep(int type);

    void onPathFound(long size, String path);

    void onScanProgress(int position);

    void onGroupSize(int type, long size);

    void onCleanFinished();

    void onScanEnded();
}
