package com.ralrobex.spaceplus.boost;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The accessibility service behind the super boost: it opens each listed app's details page,
 * presses "Force stop" and confirms, and reports each stop, the end or a failure to
 * ForceStopManager. It also confirms the system's uninstall dialog of an uninstall that the app
 * started, unless fast uninstall is off.
 */
public class MonitorAccessibilityService extends AccessibilityService {
    /** How long one app's page may take before the force stop counts as failed. */
    static final long STEP_TIMEOUT_MS = 8000L;
    /** The broadcast that carries the progress to ForceStopManager's receiver. */
    public static final String ACTION_PROGRESS = "com.ralrobex.spaceplus.FORCE_STOP_PROGRESS";

    static MonitorAccessibilityService running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> queue = new ArrayList<String>();
    String current;
    private boolean confirming;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stopAll();
            send(MonitorAccessibilityService.this, "abnormal_finish", null);
        }
    };

    /** A command from BoostReporter; a force stop without the service running fails at once. */
    public static void command(String command, ArrayList<String> packages) {
        MonitorAccessibilityService service = running;
        if ("force_stop".equals(command)) {
            if (service == null) {
                send(SpaceApplication.getContext(), "abnormal_finish", null);
            } else {
                service.forceStop(packages);
            }
        } else if (service != null) {
            service.stopAll();
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        running = this;
        sendBroadcast(new Intent("intent_open_access_success").setPackage(getPackageName()));
    }

    @Override
    public void onDestroy() {
        stopAll();
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInterrupt() {
    }

    final void forceStop(List<String> packages) {
        stopAll();
        if (packages != null) {
            queue.addAll(packages);
        }
        next();
    }

    final void stopAll() {
        handler.removeCallbacks(timeout);
        queue.clear();
        current = null;
        confirming = false;
    }

    private void next() {
        handler.removeCallbacks(timeout);
        confirming = false;
        if (queue.isEmpty()) {
            current = null;
            send(this, "finish", null);
            return;
        }
        current = queue.remove(0);
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", current, null));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(details);
        handler.postDelayed(timeout, STEP_TIMEOUT_MS);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null || event.getPackageName() == null) {
            return;
        }
        String pkg = event.getPackageName().toString();
        if (pkg.contains("packageinstaller")) {
            if (!BoostReporter.isQuickUninstallClosed() && UninstallManager.getInstance().isUninstalling()) {
                click(root, "android:id/button1", "OK");
            }
            return;
        }
        if (current == null || !pkg.equals("com.android.settings")) {
            return;
        }
        if (confirming) {
            if (click(root, "android:id/button1", "OK")) {
                stopped();
            }
            return;
        }
        AccessibilityNodeInfo button = find(root, "com.android.settings:id/force_stop_button", "Force stop");
        if (button != null) {
            if (button.isEnabled()) {
                confirming = button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            } else {
                stopped();
            }
        }
    }

    /** The current app is stopped: tells ForceStopManager, leaves its page and goes on. */
    final void stopped() {
        send(this, "one", current);
        performGlobalAction(GLOBAL_ACTION_BACK);
        next();
    }

    private static AccessibilityNodeInfo find(AccessibilityNodeInfo root, String id, String text) {
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByViewId(id);
        if (nodes == null || nodes.isEmpty()) {
            nodes = root.findAccessibilityNodeInfosByText(text);
        }
        return nodes == null || nodes.isEmpty() ? null : nodes.get(0);
    }

    private static boolean click(AccessibilityNodeInfo root, String id, String text) {
        AccessibilityNodeInfo node = find(root, id, text);
        return node != null && node.isEnabled() && node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
    }

    static void send(Context context, String action, String pkg) {
        Intent intent = new Intent(ACTION_PROGRESS).setPackage(context.getPackageName());
        intent.putExtra("action", action);
        if (pkg != null) {
            intent.putExtra("force_stop_package", pkg);
        }
        context.sendBroadcast(intent);
    }
}
