/*
 * Relays force-stop progress broadcasts to the ForceStopManager that created it. Each intent
 * carries an "action" extra: "one" reports a single stopped package, while "finish" and
 * "abnormal_finish" end the run. For a stopped package it marks the package in the ForceStopGroup
 * held as engine task 1, records it in the manager's shared stoppedPackages and lastPackage
 * fields, and notifies the manager's listener. Both finish actions lead to the same onFinished
 * call.
 */
package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrobex.spaceplus.appmgr.util.AppNameResolver;
import com.ralrobex.spaceplus.boost.engine.data.EngineDataCenter;
import com.ralrobex.spaceplus.boost.engine.core.ForceStopGroup;
import com.tcl.framework.log.NLog;

class ForceStopReceiver extends BroadcastReceiver {
    final ForceStopManager manager;

    ForceStopReceiver(ForceStopManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String action = intent.getStringExtra("action");
        // Intents whose action extra is absent or unrecognised fall through every branch and are
        // ignored.
        if ("one".equals(action)) {
            String pkg = intent.getStringExtra("force_stop_package");
            ForceStopGroup forceStopGroup = (ForceStopGroup)EngineDataCenter.getInstance().getTask(1);
            if(forceStopGroup != null){
                forceStopGroup.markStopped(pkg);
            }
            // Duplicates are filtered only against the immediately preceding package. A run
            // reporting a, a, b adds a once, but a, b, a adds a twice, and markStopped above still
            // runs for every repeat.
            if (TextUtils.isEmpty(manager.lastPackage) || !manager.lastPackage.equals(pkg)) {
                manager.stoppedPackages.add(pkg);
                manager.lastPackage = pkg;
                if (manager.listener != null) {
                    String app = AppNameResolver.getAppName(context, pkg);
                    app = TextUtils.isEmpty(app) ? pkg : app;
                    manager.listener.onPackageStopped(pkg, app);
                }
                NLog.e(ForceStopManager.TAG, "超级加速杀应用:%s", pkg);
            }
        } else if ("finish".equals(action)) {
            NLog.e(ForceStopManager.TAG, "FORCE_STOP_FINISH_KEY");
            if (manager.listener != null) {
                manager.listener.onFinished();
            }
        } else if ("abnormal_finish".equals(action)) {
            NLog.e(ForceStopManager.TAG, "超级加速杀应用FORCE_STOP_ABNORMAL_FINISH");
            if (manager.listener != null) {
                manager.listener.onFinished();
            }
        }
    }
}
