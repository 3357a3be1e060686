package com.ralrobex.spaceplus.boost;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;
import com.ralrobex.spaceplus.util.ReceiverUtils;

import java.util.ArrayList;

/**
 * Runs the super boost's force stop on the app's side: shows the progress over the settings
 * pages (when the app may draw overlays), takes the service's progress through ForceStopReceiver
 * and, when it ends, brings the page that asked back with the stopped packages.
 */
public class ForceStopManager {
    public static final String TAG = "ForceStopManager";

    /** Told of each stopped package and of the end. */
    interface Listener {
        void onPackageStopped(String pkg, String appName);

        void onFinished();
    }

    private static ForceStopManager instance;

    private final Context context;
    String lastPackage;
    ArrayList<String> stoppedPackages = new ArrayList<String>();
    Listener listener;
    private ForceStopReceiver receiver;
    private View overlay;
    private int count;
    private Class<?> returnTo;
    private int layoutRes;
    private boolean broadcastEnd;

    private ForceStopManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One per application. */
    public static synchronized ForceStopManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ForceStopManager(context);
        }
        return instance;
    }

    public static ForceStopManager get(Context context) {
        return getInstance(context);
    }

    /** Starts a force stop of count packages that ends by restarting returnTo. */
    public void show(int count, Class<?> returnTo, int layoutRes) {
        prepare(count, returnTo, layoutRes);
        begin(false);
    }

    public void prepare(int count, Class<?> returnTo, int layoutRes) {
        this.count = count;
        this.returnTo = returnTo;
        this.layoutRes = layoutRes;
    }

    /** Starts the prepared force stop; it ends with the "action_launch_activity" broadcast. */
    public void start(Activity activity) {
        begin(true);
    }

    private void begin(boolean broadcast) {
        setState(0);
        broadcastEnd = broadcast;
        lastPackage = null;
        stoppedPackages = new ArrayList<String>();
        listener = new Listener() {
            @Override
            public void onPackageStopped(String pkg, String appName) {
                updateOverlay(appName);
            }

            @Override
            public void onFinished() {
                finish(false);
            }
        };
        receiver = new ForceStopReceiver(this);
        register(context, receiver, new IntentFilter(MonitorAccessibilityService.ACTION_PROGRESS));
        showOverlay();
    }

    /** Registers a receiver of the app's own broadcasts (unexported, as API 34 requires). */
    static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** 0 stops listening and hides the progress. */
    public void setState(int state) {
        if (state != 0) {
            return;
        }
        listener = null;
        ReceiverUtils.unregister(context, receiver);
        receiver = null;
        if (overlay != null) {
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
            } catch (RuntimeException e) {
                // already gone
            }
            overlay = null;
        }
    }

    public void setStatus(int status) {
        setState(status);
    }

    /** Ends the force stop; a cut-short one always returns to the page that asked. */
    final void finish(boolean cut) {
        ArrayList<String> stopped = stoppedPackages;
        boolean broadcast = broadcastEnd && !cut;
        setState(0);
        if (broadcast) {
            context.sendBroadcast(new Intent("action_launch_activity").setPackage(context.getPackageName()));
        } else if (returnTo != null) {
            Intent intent = new Intent(context, returnTo);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("category", "finish");
            intent.putStringArrayListExtra("stoped_pkgname_list", stopped);
            context.startActivity(intent);
        }
    }

    private void showOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        overlay = LayoutInflater.from(context).inflate(layoutRes, null);
        overlay.findViewById(R.id.force_stop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoostReporter.report("close_force_stop_app", null);
                finish(true);
            }
        });
        updateOverlay("");
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(overlay, params);
        } catch (RuntimeException e) {
            overlay = null;
        }
    }

    private void updateOverlay(String appName) {
        if (overlay == null) {
            return;
        }
        ((TextView) overlay.findViewById(R.id.force_stop_progress)).setText(
                context.getString(R.string.boost_force_stop_progress, stoppedPackages.size(), count));
        ((TextView) overlay.findViewById(R.id.force_stop_app)).setText(appName);
    }
}
