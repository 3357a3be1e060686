/*
 * Deferred step in showing an uninstalled app's leftovers. It is posted to the application handler
 * by MonitorUninstallActivity.onOthersUninstallReceive and picks the activity host or the float
 * dialog manager.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstall.UninstallRemainInfo;
import com.ralrobex.spaceplus.util.window.FloatWindowChecker;
import com.tcl.framework.log.NLog;

/**
 * Decides only when run() executes. If FloatWindowChecker reports the float window closed, it
 * opens MonitorUninstallActivity; otherwise it hands the info and position to
 * UninstallRemainDialogManager.
 */
final class UninstallRemainShowTask implements Runnable {
    /**
     * Context, info and position are captured when posted, and run uses them unchanged.
     */
    final Context context;
    final UninstallRemainInfo remainInfo;
    final int position;

    UninstallRemainShowTask(Context context, UninstallRemainInfo remainInfo, int position) {
        this.context = context;
        this.remainInfo = remainInfo;
        this.position = position;
    }

    @Override
    public void run() {
        // Checked at run time against the application context, not the captured one.
        boolean windowAlterCloseByMIUIV5 = FloatWindowChecker.isFloatWindowClosed(SpaceApplication.getContext());
        NLog.d(MonitorUninstallActivity.TAG, "MonitorUninstallActivity onOthersUninstallReceive windowAlterCloseByMIUIV5 = %b", windowAlterCloseByMIUIV5);
        if (windowAlterCloseByMIUIV5) {
            MonitorUninstallActivity.start(context, remainInfo);
        } else {
            // Float path: position is passed on as given, which is -1 when it comes from the
            // receiver.
            UninstallRemainDialogManager.getInstance(remainInfo, position, false);
        }
    }
}
