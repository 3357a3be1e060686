/*
 * Scans the running apps, converts the result with BoostPreferences.toProcessList into one batch
 * under key 1 of a BoostRequest, and hands that request to BoostExecutor. The executor's callback
 * appends the stopped packages to the list that coolDown returns.
 */
package com.ralrobex.spaceplus.boost.engine;

import android.content.Context;

import com.ralrobex.spaceplus.boost.engine.core.ProcessBatch;
import com.ralrobex.spaceplus.boost.engine.scan.ProcessScanner;
import com.ralrobex.spaceplus.boost.engine.scan.ScanCallback;
import com.ralrobex.spaceplus.boost.engine.scan.ScanConfig;
import com.ralrobex.spaceplus.boost.engine.task.BoostExecutor;
import com.ralrobex.spaceplus.boost.engine.task.BoostRequest;
import com.ralrobex.spaceplus.boost.engine.task.BoostResultCallback;
import com.ralrobex.spaceplus.boost.helper.BoostPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The CPU cooler's engine: it cools the CPU by stopping the apps running in the background.
 */
public class CpuEngine {

    /** The CPU temperature monitor under its engine's name. */
    public static class CpuTempMonitor extends com.ralrobex.spaceplus.boost.engine.cpu.CpuTempMonitor {
    }

    /** Stops the running (not whitelisted) apps; returns the packages stopped. */
    public static ArrayList<String> coolDown(final Context context) {
        final ArrayList<String> stopped = new ArrayList<String>();
        new ProcessScanner(context, ScanConfig.createDefault()).scan(new ScanCallback() {
            @Override
            public void onScanFinished(int msgType, Object result) {
                BoostRequest request = new BoostRequest();
                request.mode = 1;
                ProcessBatch batch = new ProcessBatch();
                batch.processes = BoostPreferences.toProcessList(result);
                request.batches.put(1, batch);
                new BoostExecutor(context, request).execute(new BoostResultCallback() {
                    @Override
                    public void onFinished(List<String> stoppedPackages) {
                        // Appends to the same list object that coolDown returns, so a caller
                        // holding that list sees the packages as the executor reports them.
                        stopped.addAll(stoppedPackages);
                    }
                });
            }
        });
        return stopped;
    }
}
