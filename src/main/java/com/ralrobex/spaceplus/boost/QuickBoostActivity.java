/*
 * Runs the one-tap boost screen. onCreate decides from the saved boost time, interval and repeat
 * flag what to do, then waits for the first layout pass to start one of three paths: a rocket
 * animation alone, a scan followed by process kills through BoostExecutor, or, in super mode with
 * the accessibility service on, a scan whose packages are handed to ForceStopManager. Scan
 * callbacks write processedSize, which onRocketAnimationEnd later reads to pick one of four result
 * panels. Each panel is inflated from a ViewStub into the same result container, and every result
 * button reports a page event and finishes the activity.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.BoostEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.StartEvent;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.task.BoostExecutor;
import com.ralrobex.spaceplus.boost.engine.task.BoostRequest;
import com.ralrobex.spaceplus.boost.engine.task.BoostResultCallback;
import com.ralrobex.spaceplus.boost.engine.core.BoostEngineState;
import com.ralrobex.spaceplus.boost.engine.core.ProcessBatch;
import com.ralrobex.spaceplus.boost.engine.scan.ProcessScanner;
import com.ralrobex.spaceplus.boost.engine.scan.ScanCallback;
import com.ralrobex.spaceplus.boost.engine.scan.ScanConfig;
import com.ralrobex.spaceplus.boost.helper.BoostPreferences;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;
import com.ralrobex.spaceplus.boost.view.rocket.RocketCallback;
import com.ralrobex.spaceplus.boost.view.rocket.RocketAnimatorView;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ManagerHolder;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.image.AppIconLoader;

import java.util.ArrayList;
import java.util.List;

public class QuickBoostActivity extends BaseActivity implements RocketCallback {
    /**
     * Total size reported by the scanned processes this run acts on. It is reset when each scan
     * starts and read by onRocketAnimationEnd, where 0 selects the completed view instead of a
     * size panel.
     */
    long processedSize;
    private LaunchReceiver resultReceiver;

    /**
     * True only when BoostSession mode is 3 and the accessibility service is enabled; it selects
     * the ForceStopManager path and the i7 background colour.
     */
    private boolean superBoost = false;
    View processingView;
    View backgroundView;
    long startTime;
    /**
     * Created during construction on the main thread, so the delayed finish posted by onNewIntent
     * runs on the UI thread.
     */
    private Handler handler = new Handler();
    // 0: no boost needed, 1: boost now, 2: show the last result
    private int boostState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpaceApplication.getInstance().addActivity(this);
        // A launch from "from_close_setting" has already called finish and never sets a layout, so
        // returning here keeps the view lookups below from running on a missing layout.
        if (!resolveBoostState()) {
            return;
        }
        setContentView(R.layout.b0);
        processingView = findViewById(R.id.f8);
        backgroundView = findViewById(R.id.hk);

        // refreshBoostView waits until processingView has been laid out. The listener removes
        // itself first so later layout passes never start a second boost.
        processingView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                processingView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                refreshBoostView();
            }
        });
        PageEvent pageEvent = new PageEvent("1", "5013", "", "1");
        DataReporter.getInstance().report(pageEvent);
        StartEvent startEvent = new StartEvent("5");
        DataReporter.getInstance().report(startEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Zero enter and exit animations suppress the window transition on each lifecycle change.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets superBoost and boostState, and returns false only for a "from_close_setting" launch.
     * Example: with a 5-minute interval (300000 ms) and the last boost 2 minutes ago in normal
     * mode, a launch with the repeat flag clear sets it and boosts (state 1); the next launch
     * clears it and takes state 2, so back-to-back launches alternate. Super mode always takes
     * state 1 inside the interval.
     */
    private boolean resolveBoostState() {
        int monitorState = BoostSession.getInstance().getMode();
        boolean isEnableAccess = BoostReporter.isAccessibilityEnabled(this, getPackageName(), MonitorAccessibilityService.class.getName());
        String from = getIntent().getStringExtra("from");
        if ("from_close_setting".equals(from)) {
            finish();
            return false;
        }
        superBoost = (monitorState == 3 && isEnableAccess);
        long lastBoostTime = BoostPreferences.getLastBoostTime();
        long currentTime = System.currentTimeMillis();
        int limitMin = BoostPreferences.getBoostInterval();
        // isRecentlyBoosted is checked before the interval. It gives state 0, where the rocket
        // animation runs alone and the completed view follows.
        if (BoostEngineState.isRecentlyBoosted(lastBoostTime, currentTime)) {
            boostState = 0;
        } else if (currentTime - lastBoostTime < limitMin * 60 * 1000) {
            if (superBoost) {
                BoostPreferences.setRepeatBoost(false);
                boostState = 1;
            } else if (BoostPreferences.isRepeatBoost()) {
                BoostPreferences.setRepeatBoost(false);
                boostState = 2;
            } else {
                BoostPreferences.setRepeatBoost(true);
                boostState = 1;
            }

        } else {
            // Outside the interval the repeat flag is cleared in normal mode only, so the next
            // launch inside the interval starts again with state 1.
            if (!superBoost) BoostPreferences.setRepeatBoost(false);
            boostState = 2;
        }
        return true;
    }

    /**
     * Super-mode path: registers the LaunchReceiver, scans, drops this app's own package so it is
     * never handed to ForceStopManager, and passes the rest on. The action "1" event is reported
     * right after the scan is launched; the action "2" event with size and scan time is sent from
     * the callback.
     */
    private void startBoost() {
        backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.i7));
        registerResultReceiver();

        processedSize = 0;
        startTime = System.currentTimeMillis();
        ProcessScanner processScanner = new ProcessScanner(SpaceApplication.getContext(), createScanConfig());
        processScanner.scan(new ScanCallback() {
            @Override
            public void onScanFinished(int msgType, Object result) {
                // Reset again because the callback rebuilds the total from scratch, counting only
                // packages kept in pkgNames.
                processedSize = 0;
                List<ProcessModel> found = BoostPreferences.toProcessList(result);
                if (found == null || found.size() < 1) {
                    showCompletedView(QuickBoostActivity.this);
                    return;
                }
                final List<String> pkgNames = new ArrayList<String>();
                for (ProcessModel processModel : found) {
                    if (getPackageName().equals(processModel.getPackageName())) {
                        continue;
                    }
                    pkgNames.add(processModel.getPackageName());
                    processedSize += processModel.getSize();
                }

                // A scan that found only this app leaves nothing to stop and ends the same way as
                // an empty scan.
                if (pkgNames.size() < 1) {
                    showCompletedView(QuickBoostActivity.this);
                    return;
                }
                // ForceStopManager is prepared with the package count before start, and
                // onForceStopStarted follows start. All of this runs on the UI thread whatever
                // thread delivers the scan result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ForceStopManager.getInstance(QuickBoostActivity.this).prepare(pkgNames.size(), QuickBoostActivity.class, R.layout.gy);
                        BoostReporter.sendPackages("force_stop", pkgNames, true);
                        ForceStopManager.getInstance(QuickBoostActivity.this).start(QuickBoostActivity.this);
                        SpaceApplication.getInstance().onForceStopStarted();
                    }
                });
                long scanTime = System.currentTimeMillis() - startTime;
                BoostEvent event = new BoostEvent();
                event.mEntry = "4";
                event.mAction = "2";
                event.mSuperboost = "1";
                event.mAutoBoost = "2";
                event.mSuggestSize = SizeFormatter.format(processedSize);
                event.mScantime = String.valueOf(scanTime);
                DataReporter.getInstance().report(event);
            }
        });
        AppIconLoader.getInstance().clearCache();
        BoostEvent boostEvent = new BoostEvent();
        boostEvent.mEntry = "4";
        boostEvent.mAction = "1";
        // startBoost is reached only from refreshBoostView when superBoost is true, so this flag
        // resolves to "1", matching the fixed value sent from the callback.
        boostEvent.mSuperboost = getSuperboostFlag();
        boostEvent.mAutoBoost = "2";
        DataReporter.getInstance().report(boostEvent);
    }

    private String getSuperboostFlag() {
        return superBoost ? "1" : "2";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        String category = intent.getStringExtra("category");
        if ("finish".equals(category)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver exists only if startBoost ran, so the normal-mode and state-0 paths skip
        // unregistering.
        if (resultReceiver != null) {
            ReceiverUtils.unregister(this, resultReceiver);
            resultReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean handleBackPressed() {
        // Back press cancels the run: it clears the engine's boosting flag, resets
        // ForceStopManager status to 0 and sends the "hide_force_stop_view" command before the
        // default handling.
        BoostEngineState.setBoosting(false);
        ForceStopManager.getInstance(this).setStatus(0);
        BoostReporter.sendCommand("hide_force_stop_view", null);
        return super.handleBackPressed();
    }

    @Override
    public void onRocketAnimationEnd(boolean completed, Object userTag) {
        // Each result panel inflates a ViewStub, and a stub can be inflated only once. With the
        // container already visible, a second panel would look up a stub that is no longer in the
        // hierarchy.
        if (findViewById(R.id.hl).getVisibility() == View.VISIBLE) return; // an empty scan already showed its result
        // In state 2 a processedSize of 0 (empty scan, or scan not yet finished) falls back to the
        // completed view. lastBoostTime is updated in state 2 only when the size panel is shown,
        // but always in state 1.
        if (boostState == 0) {
            showCompletedView(QuickBoostActivity.this);
        } else if (boostState == 2) {
            if (processedSize == 0) showCompletedView(QuickBoostActivity.this);
            else {
                showBoostedStatus(QuickBoostActivity.this, processedSize);
                BoostPreferences.setLastBoostTime(System.currentTimeMillis());
            }
        }
        else {
            // In state 1 the size panel needs both super mode and a non-zero size; otherwise the
            // panel offering to enable the accessibility service is shown.
            if (superBoost && !(processedSize == 0)) {
                ForceStopManager.getInstance(QuickBoostActivity.this).setStatus(0);
                showBoostedStatus(QuickBoostActivity.this, processedSize);
            } else {
                showCleanedStatusView(QuickBoostActivity.this);
            }
            BoostPreferences.setLastBoostTime(System.currentTimeMillis());
        }
    }

    /**
     * Passes this activity as the RocketCallback, so onRocketAnimationEnd runs when the animation
     * ends; isRunning is true only for state 0.
     */
    private void showRocketAnimation(boolean isRunning) {
        processingView.setVisibility(View.VISIBLE);
        ((RocketAnimatorView) processingView).startAnimation(false, QuickBoostActivity.this, 0, isRunning, 2000);
    }

    /**
     * State 0 plays the animation only. States 1 and 2 in normal mode play the animation and run
     * startQuickBoost, while in super mode they run startBoost with no animation started here.
     */
    public void refreshBoostView() {
        if (superBoost) {
            backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.i7));
        } else {
            backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.be));
        }

        if (boostState == 0) {
            showRocketAnimation(true);
        } else if (!superBoost) {
            showRocketAnimation(false);
            startQuickBoost();
        } else {
            startBoost();
        }
    }

    /**
     * Listens for "action_launch_activity" through ForceStopManager.register; onDestroy undoes the
     * registration.
     */
    private void registerResultReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_launch_activity");
        resultReceiver = new LaunchReceiver(this);
        ForceStopManager.register(this, resultReceiver, intentFilter);
    }

    /**
     * Builds an intent for the system app-details page of pkgName. API 9 and later use the
     * APPLICATION_DETAILS_SETTINGS action with a package URI; older releases address
     * InstalledAppDetails by class name and pass the package in an extra.
     */
    private Intent buildAppSettingsIntent(String pkgName) {
        Intent settingIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            settingIntent.setPackage("com.android.settings");// 跳转到应用信息界面
            settingIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", pkgName, null);
            settingIntent.setData(uri);
        } else {
            settingIntent.setAction(Intent.ACTION_VIEW);
            settingIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            settingIntent.putExtra("com.android.settings.ApplicationPkgName", pkgName);
        }
        return  settingIntent;
    }

    /**
     * Normal-mode path: resets the size, records the start time for the scan-time event, and
     * passes the scan result to scanAndKillProcesses. The start event always reports superboost
     * "2".
     */
    public void startQuickBoost() {
        startTime = System.currentTimeMillis();
        processedSize = 0;
        ProcessScanner processScanner = new ProcessScanner(SpaceApplication.getContext(), createScanConfig());
        processScanner.scan(new ScanCallback() {
            @Override
            public void onScanFinished(int msgType, Object result) {
                List<ProcessModel> found = BoostPreferences.toProcessList(result);
                scanAndKillProcesses(found);
            }
        });

        BoostEvent boostEvent = new BoostEvent();
        boostEvent.mEntry = "4";
        boostEvent.mAction = "1";
        boostEvent.mSuperboost = "2";
        boostEvent.mAutoBoost = "2";
        DataReporter.getInstance().report(boostEvent);
    }

    private static ScanConfig createScanConfig() {
        return BoostPreferences.getScanConfig();
    }

    /**
     * Unlike startBoost, every scanned process is kept, this app's own package included, and all
     * go in one batch stored under key 1 of a mode-1 request. processedSize is set to the full
     * total before the engine runs; for example, processes of 10, 20 and 30 give 60, which
     * onRocketAnimationEnd then shows.
     */
    private void scanAndKillProcesses(List<ProcessModel> processModelList) {
        if (processModelList == null || processModelList.size() < 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showCompletedView(QuickBoostActivity.this);
                }
            });
            return;
        }
        // 由执行引擎结束扫描到的进程
        BoostRequest engineRequest = new BoostRequest();
        engineRequest.mode = 1;
        ProcessBatch processBatch = new ProcessBatch();
        processBatch.processes = new ArrayList<ProcessModel>();

        final List<String> pkgNames = new ArrayList<String>();
        long totalClearSize = 0;
        for (ProcessModel processModel : processModelList) {
            totalClearSize += processModel.getSize();
            processBatch.processes.add(processModel);
            pkgNames.add(processModel.getPackageName());
        }

        processedSize = totalClearSize;
        // The package list is attached as processingView's tag inside runOnUiThread, since view
        // changes belong on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                processingView.setTag(pkgNames);
            }
        });
        engineRequest.batches.put(1, processBatch);
        BoostExecutor engine = new BoostExecutor(SpaceApplication.getContext(), engineRequest);
        engine.execute(new BoostResultCallback());
        //  上报日志
        long scanTime = System.currentTimeMillis() - startTime;
        BoostEvent event = new BoostEvent();
        event.mEntry = "4";
        event.mAction = "2";
        event.mSuperboost = "2";
        event.mAutoBoost = "2";
        event.mSuggestSize = SizeFormatter.format(totalClearSize);
        event.mScantime = String.valueOf(scanTime);
        DataReporter.getInstance().report(event);
    }

    private void showCleanedStatusView(Context context) {
        backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.be));
        showCacheStatusView();
    }

    /**
     * Wraps the panel in runOnUiThread so scan callbacks can call it directly. The other show
     * methods are called from onRocketAnimationEnd.
     */
    private void showCompletedView(Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.be));
                showCompletedScreen();
            }
        });
    }

    private void showBoostedStatus(Context context, long clearSize) {
        backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.be));
        showSavedSizeView(clearSize);
    }

    /**
     * Inflates the ho stub into the shared result container hl, wires its two buttons, reports the
     * shown event and scales the container in. A second call would find no stub, which is why
     * onRocketAnimationEnd checks hl's visibility first.
     */
    final void showCompletedScreen() {
        processingView.setVisibility(View.GONE);
        final View resultBg = findViewById(R.id.hl);
        ViewStub viewStub = (ViewStub) findViewById(R.id.ho);
        viewStub.inflate();
        View back = findViewById(R.id.wr);
        View shortcutLayout = findViewById(R.id.zc);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickBoostActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK replaces the whole task with MainActivity;
                // sourcePage is set before the start call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MainActivity.sourcePage = "5016";
                ActivityLauncher.start(QuickBoostActivity.this, intent);
                PageEvent pageEvent = new PageEvent("5013", "5016", "1", "2");
                DataReporter.getInstance().report(pageEvent);
                finish();
            }
        });

        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        PageEvent shownEvent = new PageEvent("5013", "5016", "", "2");
        DataReporter.getInstance().report(shownEvent);
        resultBg.setVisibility(View.VISIBLE);
        playScaleAnimation(resultBg);
    }

    /**
     * Grows the container from zero to full size on both axes together over 100 ms.
     */
    private void playScaleAnimation(View resultBg) {
        ObjectAnimator action1 = ObjectAnimator.ofObject(resultBg, "scaleX", new FloatEvaluator(), 0, 1);
        ObjectAnimator action2 = ObjectAnimator.ofObject(resultBg, "scaleY", new FloatEvaluator(), 0, 1);
        AnimatorSet actionSet = new AnimatorSet();
        actionSet.playTogether(action1, action2);
        actionSet.setDuration(100);
        actionSet.start();
    }

    /**
     * Inflates the hm stub, and the action label drops every "!" (for example "Boost!" becomes
     * "Boost"). A click opens PermissionRequestActivity with entry "1004" and from "bst" when
     * PermissionChecker reports no grant, otherwise it runs handleNotifyAction; either way it then
     * finishes.
     */
    private void showSavedSizeView(long clearSize) {
        processingView.setVisibility(View.GONE);
        final View resultBg = findViewById(R.id.hl);
        ViewStub viewStub = (ViewStub) findViewById(R.id.hm);
        viewStub.inflate();
        SpannableStringBuilder summary = BoostPreferences.buildSavedSummary(this, clearSize);
        TextView textView = (TextView) findViewById(R.id.zb);
        TextView summaryView = (TextView) findViewById(R.id.za);
        View shortcutLayout = findViewById(R.id.zc);
        summaryView.setText(summary);
        textView.setText(getResources().getString(R.string.f0).replace("!", ""));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PermissionChecker.isGranted()) {
                    Intent intent = new Intent(QuickBoostActivity.this, PermissionRequestActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("entry", "1004");
                    intent.putExtra("from", "bst");
                    ActivityLauncher.start(QuickBoostActivity.this, intent);
                } else {
                    BoostPreferences.handleNotifyAction(QuickBoostActivity.this);
                }
                PageEvent pageEvent = new PageEvent("5013", "5014", "1", "2");
                DataReporter.getInstance().report(pageEvent);
                finish();
            }
        });

        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PageEvent shownEvent = new PageEvent("5013", "5014", "", "2");
        DataReporter.getInstance().report(shownEvent);
        resultBg.setVisibility(View.VISIBLE);
        playScaleAnimation(resultBg);
    }

    /**
     * Inflates the hn stub. Its button opens accessibility settings, enables monitoring and sets
     * BoostSession mode 3, which resolveBoostState reads back: once the service is also enabled,
     * the next launch runs in super mode.
     */
    private void showCacheStatusView() {
        processingView.setVisibility(View.GONE);
        final View resultBg = findViewById(R.id.hl);
        ViewStub viewStub = (ViewStub) findViewById(R.id.hn);
        viewStub.inflate();

        String summary = BoostPreferences.getCacheSummary();
        TextView textView = (TextView) findViewById(R.id.zb);
        TextView summaryView = (TextView) findViewById(R.id.za);
        View shortcutLayout = findViewById(R.id.zc);
        summaryView.setText(summary);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoostReporter.openAccessibilitySettings(QuickBoostActivity.this);
                ManagerHolder.getInstance().enableMonitor();
                BoostSession.getInstance().setMode(3);
                PageEvent pageEvent = new PageEvent("5013", "5015", "1", "2");
                DataReporter.getInstance().report(pageEvent);
                finish();
            }
        });

        shortcutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        PageEvent shownEvent = new PageEvent("5013", "5015", "", "2");
        DataReporter.getInstance().report(shownEvent);
        resultBg.setVisibility(View.VISIBLE);
        playScaleAnimation(resultBg);
    }

}
