/*
 * Kills the background processes of the packages named in a BoostRequest's batches and removes
 * each one from the shared ForceStopGroup. Packages are skipped if they belong to this app or were
 * already handled. The list of stopped packages then goes to the callback. execute does all of
 * this on the calling thread and calls the callback once at the end.
 */
package com.ralrobex.spaceplus.boost.engine.task;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.spaceplus.boost.engine.core.ProcessBatch;
import com.ralrobex.spaceplus.boost.engine.data.EngineDataCenter;
import com.ralrobex.spaceplus.boost.engine.core.ForceStopGroup;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a BoostRequest: kills the background processes of every package in its batches.
 */
public class BoostExecutor {
    private final Context context;
    private final BoostRequest request;

    public BoostExecutor(Context context, BoostRequest request) {
        // Keeps the application context, so the executor never holds on to the shorter-lived
        // context it was given.
        this.context = context.getApplicationContext();
        this.request = request;
    }

    public void execute(BoostResultCallback callback) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Group key 1 may have no entry, so group can be null; the removal below checks for that.
        ForceStopGroup group = (ForceStopGroup) EngineDataCenter.getInstance().getGroup(1);
        // Also serves as the de-duplication set: a package that appears in several batches or
        // processes is killed only once.
        List<String> stopped = new ArrayList<String>();
        for (int i = 0; i < request.batches.size(); i++) {
            ProcessBatch batch = request.batches.valueAt(i);
            if (batch == null || batch.processes == null) {
                continue;
            }
            for (ProcessModel model : batch.processes) {
                String pkg = model.getPkgName();
                // Any mode other than 1 skips every process, so the callback then receives an
                // empty list. Example: mode 0 with three batches gives onFinished([]).
                if (request.mode != 1 || pkg.equals(context.getPackageName()) || stopped.contains(pkg)) {
                    continue;
                }
                am.killBackgroundProcesses(pkg);
                stopped.add(pkg);
                // Dropping the package from the shared scan result keeps that result matching what
                // is still running.
                if (group != null) {
                    group.removeProcess(pkg);
                }
            }
        }
        if (callback != null) {
            callback.onFinished(stopped);
        }
    }
}
