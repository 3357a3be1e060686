/*
 * Runs the memory-boost screen: it scans running processes, lists the ones worth stopping under an
 * animated header, and then cleans the checked ones. Cleaning goes through a BoostExecutor
 * request, or, when super-accelerate is on (accessibility enabled and session mode 3), the package
 * names are handed to ForceStopManager. Control runs from onCreate to the first pre-draw in
 * initProcessList, then startScan, onScanFinished (posted back through handler), startDashChange
 * and rotateContent. A boost then goes through performBoost or cleanProcesses and ends in
 * showCompleteView. Flags such as forceStopping, needsScan, scanFinished, boostCancelled,
 * leftForeground and destroyed are shared between lifecycle callbacks and posted runnables and
 * steer whether a callback rescans, resumes or shows the result. BoostSession and BoostEngineState
 * keep state beyond this activity, such as the super-boost mode, the home-key timestamp and
 * whether the last boost completed.
 */
package com.ralrobex.spaceplus.boost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.ad.AdLoader;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.spaceplus.base.utils.analytics.bean.BoostEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.base.view.complete.CompleteViewNew;
import com.ralrobex.spaceplus.base.view.complete.CompletionListener;
import com.ralrobex.spaceplus.boost.adapter.ProcessActionListener;
import com.ralrobex.spaceplus.boost.adapter.ProcessAdapter;
import com.ralrobex.spaceplus.boost.adapter.ProcessItemView;
import com.ralrobex.spaceplus.boost.adapter.ProcessScanListener;
import com.ralrobex.spaceplus.boost.engine.core.BoostEngineState;
import com.ralrobex.spaceplus.boost.engine.core.ForceStopGroup;
import com.ralrobex.spaceplus.boost.engine.core.ProcessBatch;
import com.ralrobex.spaceplus.boost.engine.data.EngineDataCenter;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.engine.scan.ProcessScanner;
import com.ralrobex.spaceplus.boost.engine.scan.ScanConfig;
import com.ralrobex.spaceplus.boost.engine.task.BoostExecutor;
import com.ralrobex.spaceplus.boost.engine.task.BoostRequest;
import com.ralrobex.spaceplus.boost.engine.task.BoostResultCallback;
import com.ralrobex.spaceplus.boost.record.ProcessRecordStore;
import com.ralrobex.spaceplus.boost.helper.BoostPreferences;
import com.ralrobex.spaceplus.boost.helper.BoostPrefs;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;
import com.ralrobex.spaceplus.boost.memory.MemoryUtils;
import com.ralrobex.spaceplus.boost.util.ProcessComparator;
import com.ralrobex.spaceplus.boost.util.ProcessFilter;
import com.ralrobex.spaceplus.boost.view.BoostGuideDialog;
import com.ralrobex.spaceplus.boost.view.BoostItemAnimator;
import com.ralrobex.spaceplus.boost.view.CustomGridLayoutManager;
import com.ralrobex.spaceplus.boost.view.ItemAnimatorBase;
import com.ralrobex.spaceplus.boost.view.ObservableRecyclerView;
import com.ralrobex.spaceplus.boost.view.ProcessDetailDialog;
import com.ralrobex.spaceplus.boost.view.Rotate3dAnimation;
import com.ralrobex.spaceplus.boost.view.RotationProgressListener;
import com.ralrobex.spaceplus.boost.view.rocket.RocketAnimatorView;
import com.ralrobex.spaceplus.boost.view.rocket.RocketCallback;
import com.ralrobex.spaceplus.junk.view.CustomLoading;
import com.ralrobex.spaceplus.junk.view.ObservableScrollViewCallbacks;
import com.ralrobex.spaceplus.junk.view.ScrollState;
import com.ralrobex.spaceplus.junk.view.TextSizeTransition;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.main.notification.NotificationController;
import com.ralrobex.spaceplus.util.DensityUtil;
import com.ralrobex.spaceplus.main.view.ThemeColorUtil;
import com.ralrobex.spaceplus.setting.rate.RateStrategy;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ActivityTaskUtil;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeCompare;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.StringFormatter;
import com.ralrobex.spaceplus.util.analytics.AnalyticsLogger;
import com.ralrobex.spaceplus.util.image.AppIconLoader;
import com.tcl.framework.log.NLog;
import com.tcl.mig.commonframework.common.annotation.ViewTreasure;
import com.tcl.mig.commonframework.thread.ThreadPool;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The adapter, the scanner and the rocket, rotation and scroll views call back into this activity
 * through these interfaces, so their callbacks read and write the activity's fields directly.
 */
public class BoostActivity extends BaseActivity implements View.OnClickListener, ProcessActionListener,
        ProcessScanListener, RotationProgressListener, RocketCallback, ObservableScrollViewCallbacks {
    /**
     * The request code of the CPU check, whose result onActivityResult handles.
     */
    private final int cpuRequestCode = 5;

    public static String TAG = BoostActivity.class.getSimpleName();

    /**
     * Used only by animateProgress to pick a random step of 0 to 3 percent per tick, so the
     * counter climbs at an uneven pace.
     */
    private Random random = new Random(SystemClock.currentThreadTimeMillis());
    /**
     * Percentage currently shown while scanning; animateProgress walks it up toward
     * targetProgress, which is read from MemoryUtils.getPercent() in onCreate and again on a
     * whitelist rescan.
     */
    private int progress = 0;
    private int targetProgress;
    private ArrayList<RecommendDisplayBean> recommendations;
    /**
     * Set true by onScanFinished once a non-empty list arrives; that stops animateProgress from
     * ticking and stops showProgress from recoloring the header. onCreate and the whitelist rescan
     * reset it to false.
     */
    private boolean noResults = false;
    /**
     * True while a hand-off to ForceStopManager is under way or has just returned. It is saved in
     * onSaveInstanceState, and it is read by onRocketClose, onResume and showCleanResult before
     * being cleared.
     */
    private boolean forceStopping = false;
    /**
     * Volatile because the posted runnables and scanner callbacks test it; onDestroy sets it so
     * that queued work already running stops touching views.
     */
    volatile boolean destroyed = false;
    private ProcessScanner scanner;
    /**
     * Becomes true when the nothing-to-clean result is shown. After that, animateProgress returns
     * at once and onActivityResult no longer rescans or edits the list.
     */
    private boolean scanFinished = false;
    private boolean hasSuperRecommend = false;
    /**
     * Gate for startScan: cleared as soon as a scan starts, and set again only by a whitelist
     * result in onActivityResult, so repeated startScan calls do nothing in between.
     */
    private boolean needsScan = true;
    /**
     * Marks a recreation after a configuration change or process death; the first onResume clears
     * it together with forceStopping instead of starting a new scan.
     */
    private boolean wasRestored = false;
    private BroadcastReceiver accessReceiver;
    /**
     * Read by onCreateOptionsMenu; hideMenu and showMenu flip it and call invalidateOptionsMenu so
     * the menu is rebuilt.
     */
    private boolean menuHidden = true;
    private PopupWindow popupMenu;
    /**
     * Set by onSuperBoostClick when it has to send the user to accessibility settings. onRestart
     * reads it to detect the return, and onResume, which runs after onRestart, clears it.
     */
    public boolean jumpedToAccessibility = false;
    /**
     * Checked once in the next onResume: when set and the boost was not cancelled,
     * resumePendingBoost continues the boost; it is then cleared either way.
     */
    boolean pendingRecover = false;
    /**
     * Two-slot buffer filled by SizeFormatter.splitSize, with the number in [0] and the unit in
     * [1]; it is reused on every size update instead of allocating.
     */
    String[] sizeParts = new String[2];
    /**
     * Super-accelerate state captured in onCreate and in every onStop; onRestart compares it with
     * the current state to decide whether to show a toast about the change.
     */
    private boolean preAccessibilityEnabled = false;
    private boolean recommendShown = false;
    /**
     * Set in onScanFinished when manual mode finds nothing selected; in manual mode the adapter's
     * super-boost flag needs both BoostPreferences.isAutoBoost() and this flag.
     */
    private boolean cleanedOnce = false;
    /**
     * headerFixed turns on once the list's first row has been given the header's height;
     * headerPending stays true while that first row was not yet available, so onResume retries
     * fixHeaderHeight.
     */
    private boolean headerFixed;
    private int headerHeight;
    private boolean headerPending = false;
    /**
     * Set by onBoostCancelled; showProgress then uses the neutral header color, and onRestart and
     * resumePendingBoost skip restarting a boost.
     */
    private boolean boostCancelled = false;
    boolean needUpdateData = false;
    /**
     * Keeps registerCloseReceiver and unregisterCloseReceiver paired, so the close-dialog receiver
     * is registered and unregistered at most once each.
     */
    private boolean receiverRegistered = false;
    // Notices when the user leaves through the home key
    private final BroadcastReceiver closeDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries a reason extra; only the home-key reason records that the user
            // left, and other reasons are ignored.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                markLeftForeground();
            }
        }
    };
    /**
     * Set by markLeftForeground on a home-key press; onResume uses it to restore the menu and
     * results and, through finishIfStale, to restart the screen after a long absence.
     */
    private boolean leftForeground = false;
    /**
     * Copied from BoostSession in onResume and set by enableSuperBoost; when true, onResume hides
     * the overlay view.
     */
    public boolean superBoostOn = false;

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The header moves up a quarter of the scroll distance, clamped to the range 0 to
        // headerOffset minus toolbarHeight. For example, with headerOffset 300 and toolbarHeight
        // 100, scrollY 400 gives 100 and scrollY 1000 gives 250, which is clamped to 200.
        int headerTranslationY = Math.max(Math.min(scrollY / 4, headerOffset - toolbarHeight), 0);
        if (headerFixed) {
            // Once the scroll passes the header's own height minus the toolbar, the translation
            // snaps back to 0 instead of following the clamped value.
            if (scrollY >= headerHeight - toolbarHeight) {
                contentLayout.setTranslationY(0.0F);
            } else {
                contentLayout.setTranslationY(-headerTranslationY);
            }
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    @Override
    public int computeExtraHeadOffsetsY() {
        return 0;
    }

    @ViewTreasure(id = R.id.ex)
    ViewGroup headerContainer;
    /**
     * totalSize is the sum of the checked processes' memory as last read from the adapter;
     * availableSize is the adapter's available-memory figure shown after the fixed prefix string.
     */
    long totalSize;
    long availableSize;

    private long scanStartTime = 0L;
    /**
     * Memory snapshot taken in onCreate; usedMemory is the denominator for the boosted percentage
     * in showCleanResult.
     */
    private long usedMemory;
    private long totalMemory;
    private long freeMemory;

    private ItemAnimatorBase itemAnimator;

    int toolbarHeight;

    /**
     * Pivot is the content layout's center; rotationPending lets onRotationProgress swap the texts
     * only once per rotation.
     */
    private Rotate3dAnimation rotateAnimation;

    private float pivotX;
    private float pivotY;

    /**
     * Kept so onDestroy can clear its listener and a late onTransitionEnd does not start
     * rotateContent after teardown.
     */
    TransitionSet transitionSet;

    private boolean rotationPending;

    /**
     * All delayed UI work is posted here, so onDestroy can drop every pending runnable with
     * removeCallbacksAndMessages(null).
     */
    Handler handler = new BoostHandler(this);

    @ViewTreasure(id = R.id.eq)
    ObservableRecyclerView processList;

    @ViewTreasure(id = R.id.f0)
    private TextView sizeValueText;
    @ViewTreasure(id = R.id.f1)
    private TextView sizeUnitText;
    @ViewTreasure(id = R.id.f3)
    private TextView totalSizeText;

    @ViewTreasure(id = R.id.f5)
    Button boostButton;
    @ViewTreasure(id = R.id.f2)
    TextView summaryText;

    @ViewTreasure(id = R.id.et)
    private FrameLayout scanLayout;

    @ViewTreasure(id = R.id.eu)
    private CustomLoading loadingView;

    @ViewTreasure(id = R.id.ey)
    private RelativeLayout contentLayout;

    @ViewTreasure(id = R.id.f9)
    public View overlayView;

    @ViewTreasure(id = R.id.f7)
    CompleteViewNew completeView;
    private View toggleView;
    private ImageView toggleIcon;

    @ViewTreasure(id = R.id.f4)
    private ViewGroup resultContainer;

    View popupView;
    @ViewTreasure(id = R.id.ew)
    RelativeLayout rootLayout;
    @ViewTreasure(id = R.id.f6)
    ViewGroup summaryLayout;
    ProcessAdapter processAdapter;

    @ViewTreasure(id = R.id.f8)
    RocketAnimatorView rocketView;
    /**
     * Set when a boost goes through ForceStopManager; nothing in this class clears it, and while
     * set, showCompleteView posts showResult(true) instead of asking shouldAnimate().
     */
    boolean forceStopRequested = false;

    /**
     * Start times for the stay-time report: pageStartTime is reset when a scan starts, resumeTime
     * when the scan result reaches the UI, forceStopStartTime when a boost starts and
     * cleanCompleteTime when the result is shown.
     */
    long pageStartTime = System.currentTimeMillis();
    long resumeTime = System.currentTimeMillis();
    long forceStopStartTime = System.currentTimeMillis();
    long cleanCompleteTime = System.currentTimeMillis();

    CustomGridLayoutManager layoutManager;

    /**
     * Package names reported back through onNewIntent after a force stop; showCleanResult passes
     * them to the adapter and then clears and drops the list.
     */
    List<String> stoppedPackages;
    private int headerOffset;
    /**
     * Process whose detail dialog was opened; onRestart checks whether its package changed while
     * the user was away and, if so, drops it from the adapter and the engine group.
     */
    private ProcessModel pendingProcess;
    String reportAction = "";
    /**
     * Static and lazily defaulted by getPageId and getEntryId, so they are shared by every
     * instance and keep any value assigned to them for the life of the process.
     */
    public static String pageId;
    public static String entryId;

    /**
     * Time of the last accepted boost-button tap; onClick ignores taps less than 1000 ms after it.
     */
    private long lastClickTime = 0L;

    /**
     * Listener handed to completeView in showCompleteView; each callback turns a result-card event
     * into a PageEvent under sub-layout 3003 and sends it to DataReporter.
     */
    CompletionListener dataReporter = new CompletionListener() {
        public void onScrollLoaded(String entry) {
        }

        public void onCleanCompleted() {
        }

        public void onCardExposured(String cardIds) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3003", "", "7", cardIds);
            DataReporter.getInstance().report(pageEvent);
        }

        public void onRecommendLoaded(RecommendDisplayBean bean) {
        }

        public void onCardVisible(String cardIds) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3003", "8", "7", cardIds);
            DataReporter.getInstance().report(pageEvent);
        }

        @Override
        public void onScrollExpose(String cardIds) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3003", "8", "9", cardIds);
            DataReporter.getInstance().report(pageEvent);
        }

        // Only card ids 5 and 6 are reported; card 6 also sends a second event carrying the click
        // position as its last field.
        public void onAdClick(String cardId, int clickPos) {
            if ("5".equals(cardId)) {
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "5", "7", cardId);
                DataReporter.getInstance().report(pageEvent);
            } else if ("6".equals(cardId)) {
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "6", "7", cardId);
                DataReporter.getInstance().report(pageEvent);
                PageEvent pageEvent2 = new PageEvent(BoostActivity.getPageId(), "3003", "10", "7", String.valueOf(clickPos));
                DataReporter.getInstance().report(pageEvent2);
            }
        }

        // Card ids 4, 5 and 6 each map to their own action code with an empty sub-layout; any
        // other id is not reported.
        public void onAdInstall(String cardId) {
            if ("4".equals(cardId)) {
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                        "", "10", "7");
                DataReporter.getInstance().report(pageEvent);
            } else if ("5".equals(cardId)) {
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                        "", "11", "7");
                DataReporter.getInstance().report(pageEvent);
            } else if ("6".equals(cardId)) {
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                        "", "12", "7");
                DataReporter.getInstance().report(pageEvent);
            }
        }

        // Mirrors onAdClick for cards 5 and 6 but without the position event.
        public void onAdNoShow(String cardId) {
            if ("5".equals(cardId)) {
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "5", "7", cardId);
                DataReporter.getInstance().report(pageEvent);
            } else if ("6".equals(cardId)) {
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "6", "7", cardId);
                DataReporter.getInstance().report(pageEvent);
            }
        }

        public void onReviewCardClick(String piece) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "11", "7", piece);
            DataReporter.getInstance().report(pageEvent);
        }

        public void onResultCardClick() {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "1", "7");
            DataReporter.getInstance().report(pageEvent);
        }

        public void onBoostCardClick(String piece) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "1", "7");
            DataReporter.getInstance().report(pageEvent);
        }

        public void onCleanCardClick(String piece) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "2", "7");
            DataReporter.getInstance().report(pageEvent);
        }

        public void onMemroyCardClick(String piece) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "3", "7");
            DataReporter.getInstance().report(pageEvent);
        }

        public void onAppCardClick(String piece) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(), "3003", "4", "7");
            DataReporter.getInstance().report(pageEvent);
        }
    };

    /**
     * Sets the list's first row (position 0) to the header's measured height so the list content
     * starts below the header. If that row has not been laid out yet, headerPending stays true and
     * onResume calls this again; headerFixed turns on only after the row is resized.
     */
    final void fixHeaderHeight() {
        headerPending = true;
        headerHeight = headerContainer.getHeight();
        RecyclerView.ViewHolder holder = processList.findViewHolderForAdapterPosition(0);
        if (holder != null) {
            holder.itemView.getLayoutParams().height = headerHeight;
            holder.itemView.requestLayout();
            ((RelativeLayout.LayoutParams) summaryLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
            headerFixed = true;
            headerPending = false;
        }
    }

    /**
     * Stores the model in pendingProcess so onRestart can check it if the dialog sends the user
     * elsewhere. The dialog's stop action records the process and removes it with clean set to
     * true, so an executor runs for that single model.
     */
    @Override
    public void showProcessDetail(ProcessItemView itemView, ProcessModel model) {
        pendingProcess = model;
        AnalyticsTracker.getInstance().track(new AnalyticsEvent("4,5,1"));
        AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-进程详情页面"));
        ProcessDetailDialog detailDialog = new ProcessDetailDialog(this, model);
        detailDialog.setItemView(itemView);
        detailDialog.setListener(new ProcessDetailDialog.ProcessDetailActionListener() {
            @Override
            public void onStop(final ProcessModel model) {
                recordProcess(model);
                // The removal is posted 50 ms after the dialog callback instead of running inside
                // it.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        removeProcess(model, true);
                    }
                }, 50);
            }

            @Override
            public void onAdd2Whitelist(ProcessModel model) {
                PageEvent pageEvent = new PageEvent(getPageId(), "3005", "7", "7");
                DataReporter.getInstance().report(pageEvent);
            }
        });

        ActivityTaskUtil.show(detailDialog);
    }

    /**
     * Does nothing until initProcessList has created the adapter. Both totals are re-read from the
     * adapter rather than kept incrementally, so the text matches the adapter after any removal.
     */
    final void updateSizeText() {
        if (processAdapter != null) {
            totalSize = processAdapter.getTotalSize();
            SizeFormatter.splitSize(totalSize, sizeParts);
            sizeValueText.setText(sizeParts[0]);
            sizeUnitText.setText(sizeParts[1]);
            availableSize = processAdapter.getAvailableSize();
            totalSizeText.setText(ResourceUtils.getString(R.string.ev) + SizeFormatter.formatSizeWithUnit(availableSize));
        }
    }

    /**
     * Without a force stop in progress, closing the rocket hides the button and posts
     * onBoostCancelled, which shows the cleaned result. During a force stop, only a normal close
     * is reported.
     */
    @Override
    public void onRocketClose(boolean normal, Object extra) {
        if (!forceStopping) {
            NLog.d("test", "onRocketClose");
            boostButton.setVisibility(View.GONE);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onBoostCancelled();
                }
            });
        } else {
            if (normal) {
                BoostReporter.report("close_force_stop_app", null);
            }
        }
    }

    /**
     * Waits for the item animator to clear the visible rows before hiding the list. The delay is
     * 100 ms per row above the first visible one plus the animator's duration: first visible
     * position 2 with a 300 ms duration gives 500 ms.
     */
    final void launchRocket() {
        if (!destroyed) {
            int firstVisible = ((LinearLayoutManager) processList.getLayoutManager()).findFirstVisibleItemPosition();
            processList.setItemAnimator(itemAnimator);
            long startDelay = firstVisible * 100 + itemAnimator.getDuration();
            rocketView.setVisibility(View.VISIBLE);
            forceStopping = false;
            rocketView.setBackgroundColor(ResourceUtils.getColor(R.color.bf));
            // Non-static with a null rocket-up callback, so unlike the scan-time launch this run
            // does not start another cleanProcesses.
            rocketView.setIsStatic(false);
            rocketView.setRocketUpCallback(null);
            rocketView.start(false, this, 0);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    processList.setVisibility(View.GONE);
                }
            }, startDelay);
        }
    }

    /**
     * Ends the flow from a rocket close or a force-stop return by showing the complete view in
     * cleaned-result mode (showComplete false), so showCleanResult computes the freed size.
     */
    public void onBoostCancelled() {
        if (!destroyed) {
            boostCancelled = true;
            boostButton.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
            showCompleteView(false, 0);
        }
    }

    /**
     * Resets the title bar to the neutral color used for the result screen; showCompleteView calls
     * it before drawing the result.
     */
    public void applyDefaultColor() {
        setTitleBarColor(ResourceUtils.getColor(R.color.i7));
        if (scanFinished) {
        }
    }

    /**
     * Only forceStopping is saved; onCreate reads it back and, when true, resets BoostEngineState
     * before deciding whether to scan.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("force_stopping", forceStopping);
    }

    /**
     * Sets up the layout, the close-dialog receiver, the action bar and the popup menu. It then
     * either jumps straight to the complete view, when BoostEngineState reports a recent completed
     * boost, or starts the scan path. The scan path takes a memory snapshot, sets up the list
     * (which scans on first pre-draw), starts the percentage counter, shows the notification and
     * disables the boost button until results arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        registerCloseReceiver();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initPopupMenu();
        if (savedInstanceState != null) {
            wasRestored = true;
            forceStopping = savedInstanceState.getBoolean("force_stopping");
        }
        // A restore in the middle of a force stop discards the engine's stored state so the screen
        // does not rely on half-finished results.
        if (forceStopping) {
            BoostEngineState.reset();
        }
        preAccessibilityEnabled = isSuperAccelerateOpened();

        RecommendManager.getInstance().refresh();

        // A recent, completed boost skips scanning entirely; scanFinished is set first so
        // animateProgress and onActivityResult stay inert.
        if (BoostEngineState.isRecentlyBoosted() && BoostEngineState.isCompleted()) {
            scanFinished = true;
            showCompleteView(scanFinished, 300);
        } else {
            scanFinished = false;
            totalMemory = MemoryUtils.getTotal();
            freeMemory = MemoryUtils.getAvailable();
            // Used memory is total minus available; it is later the denominator in
            // showCleanResult, e.g. total 4000 MB and free 1500 MB give 2500 MB.
            usedMemory = totalMemory - freeMemory;

            targetProgress = MemoryUtils.getPercent();

            // The scan itself starts from initProcessList's pre-draw listener, so animateProgress
            // below runs while the layout is still being measured.
            initProcessList();

            noResults = false;
            animateProgress();
            if (!NotificationController.getInstance().isShowing()) {
                NotificationController.getInstance().show();
            }
            // Kept disabled until onScanFinished calls updateBoostButton with a non-zero selected
            // total.
            boostButton.setEnabled(false);
        }
        PageEvent pageEvent = new PageEvent(getPageId(),
                "3001", "", "1");
        DataReporter.getInstance().report(pageEvent);
        setPageTitle(R.string.yw);
        // The returned receiver is kept so onDestroy can unregister it.
        accessReceiver = registerAccessReceiver(this);

        AdLoader.loadAd(this, "ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * Handles the return from a force stop when the incoming intent's category extra is "finish".
     * It marks forceStopping and keeps the stopped package list before onBoostCancelled, because
     * showCleanResult reads both to compute what was freed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && "finish".equals(intent.getStringExtra("category"))) {
            forceStopping = true;
            stoppedPackages = intent.getStringArrayListExtra("stoped_pkgname_list");
            ForceStopManager.get(this).setState(0);
            onBoostCancelled();
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Runs before onResume when the user comes back. It first settles the accessibility round trip
     * started by onSuperBoostClick, then refreshes the menu label and shows a toast if
     * super-accelerate changed since onStop. It also drops the process whose detail dialog was
     * open if its package compares as changed, and finally re-syncs the boost button and resets
     * the complete view.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        NLog.e(TAG, "onRestart mIsJumpToAcc = %b", jumpedToAccessibility);

        BoostSession session = BoostSession.getInstance();
        boolean acceEnabled = BoostReporter.isAccessibilityEnabled(this, getPackageName(),
                MonitorAccessibilityService.class.getName());
        // 从系统设置页面返回,记录返回状态
        if (jumpedToAccessibility) {
            // Accessibility came back enabled: mode 3 is the value isSuperAccelerateOpened
            // requires, so super-accelerate is now considered open.
            if (acceEnabled) {
                session.setMode(3);

                AnalyticsTracker.getInstance().track(new AnalyticsEvent("4,7,1"));
                AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-开启超级加速"));

                if (processAdapter != null) {
                    boolean state;
                    // In manual mode the adapter's super-boost flag also needs cleanedOnce;
                    // otherwise it follows BoostPreferences.isAutoBoost() alone.
                    if (!session.isManualMode()) {
                        state = BoostPreferences.isAutoBoost();
                    } else {
                        state = BoostPreferences.isAutoBoost() && cleanedOnce;
                    }
                    processAdapter.setSuperBoost(state);
                    processAdapter.refresh();
                }
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                        "3006", "4", "6", "打开超级加速");
                DataReporter.getInstance().report(pageEvent);
            } else if (BoostSession.getInstance().isManualMode() && !boostCancelled && processAdapter != null) {
                List<ProcessModel> processModels = processAdapter.getCheckedProcesses();
                if (processModels != null && !processModels.isEmpty()) {
                    if (isSuperAccelerateOpened()) {
                        cleanProcesses();
                    } else {
                        rocketView.setVisibility(View.VISIBLE);
                        rocketView.reset();
                        rocketView.setIsStatic(false);
                        rocketView.setRocketUpCallback(new RocketAnimatorView.RocketUpListener() {
                            @Override
                            public void onRocketUp() {
                                if (!destroyed) {
                                    cleanProcesses();
                                }
                            }
                        });
                        rocketView.start(false, BoostActivity.this, 0);
                    }
                }
            }
        }
        updateSuperBoostMenuItem();

        // 给用户开启超级加速提示
        boolean currentState = isSuperAccelerateOpened();
        NLog.e(TAG, "onRestart mPreAcceEnableState = %b, currentState = %b",
                preAccessibilityEnabled, currentState);
        // A toast appears when the state flipped, unless it turned on after a cancelled boost on a
        // screen whose recommendations include a super-boost card.
        if (preAccessibilityEnabled != currentState
                && (!boostCancelled || !hasSuperRecommend || preAccessibilityEnabled)) {
            showToast(preAccessibilityEnabled ? R.string.ep : R.string.eq);
        }
        // The process is dropped when SizeCompare reports EQUAL or not newer for its package; it
        // is then removed from the adapter and from the engine's force-stop group.
        if (pendingProcess != null
                && (SizeCompare.compare(context, pendingProcess.getPkgName()) == SizeCompare.EQUAL
                || !SizeCompare.isNewer(context, pendingProcess.getPkgName()))) {
            if (processAdapter != null) {
                processAdapter.removeProcess(pendingProcess);
                updateSizeText();
            }
            try {
                // Group 1 is cast to ForceStopGroup; any failure here is only logged so onRestart
                // continues.
                ForceStopGroup group = (ForceStopGroup) EngineDataCenter.getInstance().getGroup(1);
                if (group != null) {
                    group.removeProcess(pendingProcess.getPkgName());
                }
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
        }
        // Cleared in every case so a later restart does not re-check the same process.
        pendingProcess = null;
        updateBoostButton();
        if (completeView != null) {
            completeView.reset();
        }
    }

    /**
     * Re-reads totalSize from the adapter, enables the button only when it is non-zero and picks
     * the label from the super-accelerate state. The button is always made visible here, so
     * callers that hid it must not call this afterwards unless they want it back.
     */
    final void updateBoostButton() {
        if (processAdapter != null) {
            totalSize = processAdapter.getTotalSize();
        }
        if (totalSize == 0L) {
            boostButton.setEnabled(false);
        } else {
            boostButton.setEnabled(true);
        }
        boostButton.setOnClickListener(this);
        if (isSuperAccelerateOpened()) {
            boostButton.setText(R.string.eo);
        } else {
            boostButton.setText(R.string.e0);
        }
        boostButton.setVisibility(View.VISIBLE);
    }

    /**
     * Snapshot for onRestart's comparison, taken each time the screen leaves view.
     */
    @Override
    protected void onStop() {
        super.onStop();
        preAccessibilityEnabled = isSuperAccelerateOpened();
    }

    /**
     * Request 1 is the whitelist screen started by openWhitelist, and cpuRequestCode is the CPU
     * check started by onStartCpuScan. Both results are ignored once scanFinished is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NLog.d(TAG, "onActivityResult mNeedUpdateData requestCode =%d", requestCode);
        switch (requestCode) {
            case 1:
                // Result code 2 from the whitelist restarts the whole scan: needsScan is reopened,
                // the counter restarts from 0 toward a fresh memory percentage and the size text
                // switches to the scanning label.
                if ((resultCode == 2) && !scanFinished) {
                    NLog.d(TAG, "onActivityResult mNeedUpdateData");
                    needsScan = true;
                    progress = 0;
                    noResults = false;
                    targetProgress = MemoryUtils.getPercent();
                    summaryText.setVisibility(View.GONE);
                    totalSizeText.setText(R.string.ew);
                    needUpdateData = true;
                    animateProgress();
                    NLog.d(TAG, "onActivityResult startScan");

                    startScan();
                }
                break;
            case cpuRequestCode:
                if ((resultCode == 1) && !scanFinished) {
                    if (processAdapter != null && processAdapter.getProcesses() != null && data != null) {
                        ArrayList<String> results = data.getStringArrayListExtra("cpu_result");
                        boolean processRemoved = false;
                        // An explicit Iterator is used because entries are removed from the
                        // adapter's list while walking it; a for-each loop would throw
                        // ConcurrentModificationException.
                        for (Iterator<ProcessModel> iterator = processAdapter.getProcesses().iterator(); iterator.hasNext(); ) {
                            ProcessModel process = iterator.next();
                            if (results.contains(process.getPkgName())) {
                                iterator.remove();
                                processRemoved = true;
                            }
                        }
                        if (processRemoved) {
                            BoostEngineState.setPendingBatch(null);
                            // If the CPU check removed every listed process there is nothing left
                            // to boost, so the engine is marked completed and the screen closes;
                            // otherwise the list, size text and button are refreshed.
                            if (processAdapter.getProcesses().size() == 0) {
                                BoostEngineState.setCompleted(true);
                                finish();
                            } else {
                                BoostEngineState.setCompleted(false);
                                processAdapter.refresh();
                                updateSizeText();
                                updateBoostButton();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true even when the menu is hidden so the cleared menu is still shown as empty
     * instead of keeping stale items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        NLog.d(TAG, "onCreateOptionsMenu");
        menu.clear();
        if (!menuHidden) {
            getMenuInflater().inflate(R.menu.e, menu);
        }
        return true;
    }

    /**
     * The single overflow item toggles the popup. Opening it moves session mode 0 to 1, refreshes
     * the super-boost label, anchors the popup at the top-end of the content root, sets the toggle
     * from the stored preference and reports the open.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        NLog.d(TAG, "onOptionsItemSelected");
        if (R.id.a2w == item.getItemId()) {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                int xOff = ResourceUtils.getDimensionPixelSize(R.dimen.i_);
                int yOff = ResourceUtils.getDimensionPixelSize(R.dimen.hy);
                BoostSession session = BoostSession.getInstance();
                switch (session.getMode()) {
                    case 0:
                        session.setMode(1);
                        updateSuperBoostMenuItem();
                        break;
                    case 1:
                        updateSuperBoostMenuItem();
                        break;
                    case 2:
                    case 3:
                        updateSuperBoostMenuItem();
                        break;
                    default:
                        break;
                }

                // Showing a popup can throw if the window is not ready; the exception is only
                // logged so the menu tap still reports its event.
                try {
                    if (!isFinishing()) {
                        popupMenu.showAtLocation(getContentRoot(), Gravity.TOP | Gravity.END, xOff, yOff);
                    }
                    if (BoostPrefs.getBoolean(BoostPrefs.superBoostKey)) {
                        setToggleState(true);
                        toggleView.setEnabled(false);
                    } else {
                        setToggleState(false);
                        toggleView.setEnabled(true);
                    }
                } catch (Exception e) {
                    NLog.printStackTrace(e);
                }
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                        "3002", "5", "2");
                DataReporter.getInstance().report(pageEvent);
            }
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Refreshes labels and the header state, then settles what happened while away. A restored
     * instance just clears forceStopping, while a force-stop return starts startScan, which does
     * nothing unless needsScan was reopened. A home-key return restores the menu and results, and
     * a pending boost is resumed; otherwise finishIfStale may restart the screen and the list is
     * refreshed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (boostButton != null) {
            if (isSuperAccelerateOpened()) {
                boostButton.setText(R.string.eo);
            } else {
                boostButton.setText(R.string.e0);
            }
        }

        superBoostOn = BoostSession.getInstance().isSuperBoostOn();
        if (superBoostOn && overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }

        AppIconLoader.getInstance().clear();
        // Retries the header sizing that fixHeaderHeight could not finish because the first row
        // was not laid out yet.
        if (!headerFixed && headerPending) {
            fixHeaderHeight();
        }

        if (wasRestored) {
            wasRestored = false;
            forceStopping = false;
        } else if (forceStopping) {
            forceStopping = false;
            NLog.d(TAG, "onResume startScan");
            startScan();
        }

        // After a home-key exit the rocket and force-stop overlay are dismissed and the results
        // container is shown again.
        if (leftForeground) {
            showMenu();
            rocketView.setVisibility(View.GONE);
            ForceStopManager.get(this).setState(0);
            resultContainer.setVisibility(View.VISIBLE);
        }

        updateSuperBoostMenuItem();

        BoostGuideDialog.getInstance().dismiss();

        // Cleared here rather than in onRestart so onRestart, which runs first, can still read it.
        jumpedToAccessibility = false;

        if (pendingRecover) {
            if (!boostCancelled) {
                resumePendingBoost();
            }
            pendingRecover = false;
        } else {
            // leftForeground is read by finishIfStale before being cleared below, so the order of
            // these two steps matters.
            finishIfStale();
            if (processAdapter != null) {
                processAdapter.refresh();
            }
            leftForeground = false;
        }
    }

    /**
     * Restarts the screen when the user left through the home key more than 300000 ms (5 minutes)
     * ago. Both the stored timestamp and the current time come from elapsedRealtime, so clock
     * changes do not affect the test. Example: left at 1,000,000 and back at 1,400,000 gives
     * 400,000, over the limit, so the activity finishes and launches a fresh instance.
     */
    private void finishIfStale() {
        if (leftForeground) {
            long current = SystemClock.elapsedRealtime();
            long startTime = BoostSession.getInstance().getTimestamp();
            if (startTime != -1L && current - startTime > 300000L) {
                BoostSession.getInstance().clearTimestamp();
                finish();
                Intent intent = new Intent(context, BoostActivity.class);
                ActivityLauncher.start(context, intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Listens for CLOSE_SYSTEM_DIALOGS so home-key exits can be timed. Registration errors are
     * swallowed, but the flag is still set so unregisterCloseReceiver will try once and swallow
     * its own error.
     */
    private void registerCloseReceiver() {
        if (!receiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                registerReceiver(closeDialogReceiver, filter);
            } catch (Exception e) {
            }
            receiverRegistered = true;
        }
    }

    private void unregisterCloseReceiver() {
        if (receiverRegistered) {
            try {
                unregisterReceiver(closeDialogReceiver);
            } catch (Exception e) {
            }
            receiverRegistered = false;
        }
    }

    /**
     * Stores elapsedRealtime, the same clock finishIfStale compares against.
     */
    final void markLeftForeground() {
        leftForeground = true;
        BoostSession.getInstance().setTimestamp(SystemClock.elapsedRealtime());
    }

    /**
     * Stops all further work: the destroyed flag is set first, the scanner listener and pending
     * handler messages are dropped, transitions are ended, and the popup and both receivers are
     * released before the base class tears down.
     */
    @Override
    public void onDestroy() {
        NLog.e(TAG, "onDestroy");
        this.destroyed = true;
        if (scanner != null) {
            scanner.setScanListener(null);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        BoostSession.getInstance().clearTimestamp();
        leftForeground = false;
        unregisterCloseReceiver();
        AppIconLoader.getInstance().clear();

        if (transitionSet != null) {
            transitionSet.clearListener();
        }
        // Ends any running transition on the root so its end callback cannot start rotateContent
        // after the views are gone.
        TransitionManager.endTransitions(rootLayout);
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }

        if (accessReceiver != null) {
            ReceiverUtils.unregister(this, accessReceiver);
            accessReceiver = null;
        }

        AdLoader.prefetchAds();
        super.onDestroy();
    }

    /**
     * Builds the overflow popup once; every item click is routed to onClick by view id. The toggle
     * starts on and disabled when the super-boost preference is already set. The window is sized
     * to the widest row and made focusable, and a transparent background is set so outside touches
     * can dismiss it.
     */
    private void initPopupMenu() {
        popupView = LayoutInflater.from(this).inflate(R.layout.e1, null, false);
        TextView item1 = (TextView) popupView.findViewById(R.id.rd);
        item1.setOnClickListener(this);
        View item2 = popupView.findViewById(R.id.re);
        item2.setOnClickListener(this);
        toggleView = popupView.findViewById(R.id.rf);
        toggleView.setOnClickListener(this);
        toggleIcon = (ImageView) popupView.findViewById(R.id.rg);

        if (BoostPrefs.getBoolean(BoostPrefs.superBoostKey)) {
            setToggleState(true);
            toggleView.setEnabled(false);
        }

        int width = measureViews(item1, item2, toggleView);

        int height = ResourceUtils.getDimensionPixelSize(R.dimen.hv);
        popupMenu = new PopupWindow(popupView, width, height, true);
        popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupMenu.setAnimationStyle(R.style.kb);
        popupMenu.setOutsideTouchable(true);
    }

    /**
     * Width needed to fit the widest row, measured unconstrained. A ViewGroup row counts 12 dp of
     * padding plus the sum of its children's widths, and a plain view counts its own width plus 10
     * px. The result is capped at 80% of the screen width: on a 1080 px screen, a 950 px row is
     * cut to 864.
     */
    private int measureViews(View... views) {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int maxWidth = 0;
        for (View view : views) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int actualWidth = DensityUtil.dip2px(this, 12.0F);
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    child.measure(w, h);
                    actualWidth += child.getMeasuredWidth();
                }
                maxWidth = Math.max(maxWidth, actualWidth);
            } else {
                view.measure(w, h);
                maxWidth = Math.max(maxWidth, view.getMeasuredWidth() + 10);
            }
        }

        return Math.min(maxWidth, (int) (dm.widthPixels * 0.8));
    }

    /**
     * Creates the item animator and the adapter and sets the adapter's super-boost flag. Attaching
     * the layout manager and adapter, sizing the header row and starting the scan are deferred to
     * the first pre-draw, when the header already has its measured height.
     */
    private void initProcessList() {
        itemAnimator = new BoostItemAnimator();
        processList.setItemAnimator(itemAnimator);

        headerOffset = getResources().getDimensionPixelOffset(R.dimen.t7);

        processAdapter = new ProcessAdapter(this);
        final boolean autoBoost;
        if (!BoostSession.getInstance().isManualMode()) {
            autoBoost = BoostPreferences.isAutoBoost();
        } else {
            autoBoost = BoostPreferences.isAutoBoost() && cleanedOnce;
        }
        processAdapter.setSuperBoost(autoBoost);
        if (processAdapter.hasRecommended()) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3002", "7", "1");
            DataReporter.getInstance().report(pageEvent);
        }
        processList.setScrollViewCallbacks(this);

        final CustomGridLayoutManager customLayoutManager = new CustomGridLayoutManager(this, 1);
        processList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so the setup and the scan run only once, even
                // though pre-draw fires every frame.
                processList.getViewTreeObserver().removeOnPreDrawListener(this);
                processList.setLayoutManager(customLayoutManager);
                processList.setAdapter(processAdapter);
                fixHeaderHeight();
                startScan();
                return true;
            }
        });
    }

    /**
     * Places the overlay's card 5 dp below the header's bottom edge, measured from the top of the
     * toolbar view in screen coordinates so the offset fits the overlay's own layout. Any failure
     * while measuring or laying out hides the overlay instead of showing it misplaced.
     */
    final void layoutOverlay() {
        try {
            View card = overlayView.findViewById(R.id.f_);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            Rect rectHeader = new Rect();
            headerContainer.getGlobalVisibleRect(rectHeader);
            View bar = findViewById(R.id.e4);
            Rect rectToolbar = new Rect();
            bar.getGlobalVisibleRect(rectToolbar);
            params.topMargin = rectHeader.bottom - rectToolbar.top + DensityUtil.dip2px(SpaceApplication.getAppContext(), 5.0F);
            params.leftMargin = DensityUtil.dip2px(SpaceApplication.getAppContext(), 5.0F);
            params.rightMargin = DensityUtil.dip2px(SpaceApplication.getAppContext(), 5.0F);
            card.setLayoutParams(params);
            showOverlay(card);
        } catch (Exception e) {
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Any touch on the overlay hides it; the listener returns false so the event is not consumed
     * there. The reveal waits 250 ms after the overlay appears.
     */
    private void showOverlay(final View card) {
        overlayView.setVisibility(View.VISIBLE);
        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                overlayView.setVisibility(View.GONE);
                return false;
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                revealView(card);
            }
        }, 250L);
    }

    /**
     * On Lollipop and later the card is revealed by a 500 ms circle from its center, whose end
     * radius, the card's diagonal, covers the whole card; the icon fade follows when the circle
     * ends. Older versions show the card and fade the icon at once. The title uses the adapter's
     * summary text, or is hidden when there is none.
     */
    private void revealView(final View card) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int x = (card.getLeft() + card.getRight()) / 2;
            int y = (card.getTop() + card.getBottom()) / 2;
            Animator anim = ViewAnimationUtils.createCircularReveal(card, x, y, 0.0F,
                    (float) Math.hypot(card.getWidth(), card.getHeight()));
            card.setVisibility(View.VISIBLE);
            anim.setDuration(500L);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.start();
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animateOverlayIcon();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } else {
            card.setVisibility(View.VISIBLE);
            animateOverlayIcon();
        }
        TextView title = (TextView) overlayView.findViewById(R.id.vw);
        if (processAdapter != null) {
            SpannableString text = processAdapter.getSummaryText();
            if (text != null) {
                title.setText(text);
            } else {
                title.setVisibility(View.GONE);
            }
        } else {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * Fades the overlay text and icon in together over 250 ms, then hides the whole overlay 3000
     * ms after the fade ends.
     */
    final void animateOverlayIcon() {
        ImageView icon = (ImageView) overlayView.findViewById(R.id.fb);
        icon.setVisibility(View.VISIBLE);
        TextView textView = (TextView) overlayView.findViewById(R.id.fa);
        textView.setText(ResourceUtils.getString(R.string.yi));
        ObjectAnimator fadeText = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        ObjectAnimator fadeImage = ObjectAnimator.ofFloat(icon, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(250L);
        set.play(fadeText).with(fadeImage);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        overlayView.setVisibility(View.GONE);
                    }
                }, 3000L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Ticks every 75 ms, adding 0 to 3 to progress, until it reaches targetProgress or results
     * arrive, and then shows the exact target once. Example: target 62 needs about 41 ticks at an
     * average of 1.5 per tick, about 3 seconds. It returns at once after destroy or once the
     * nothing-to-clean result is shown.
     */
    final void animateProgress() {
        if (destroyed || scanFinished) {
            return;
        }

        progress += (int) (random.nextDouble() * 4.0);
        if (progress < targetProgress && !noResults) {
            showProgress(progress);
            handler.postDelayed(new Runnable() {
                public void run() {
                    BoostActivity.this.animateProgress();
                }
            }, 75L);
        } else {
            // Shows the exact target instead of the last random value, so overshooting steps such
            // as 61 + 3 display 62 rather than 64.
            showProgress(targetProgress);
        }
    }

    /**
     * Writes the number with a percent unit. The header and title bar are recolored by percentage
     * only while scanning (noResults false), and a cancelled boost uses the neutral color instead.
     */
    public void showProgress(int theProgress) {
        sizeValueText.setText(String.valueOf(theProgress));
        sizeUnitText.setText("%");
        if (!noResults) {
            int color = ThemeColorUtil.getColorForPercent(theProgress, false, "4");
            if (boostCancelled) {
                color = ResourceUtils.getColor(R.color.i7);
            }
            headerContainer.setBackgroundColor(color);
            setTitleBarColor(color);
        }
    }

    /**
     * Clears the list, shows the loading view and runs a new ProcessScanner. The scanner callback
     * filters the raw result and posts it to handler, so onScanFinished always runs through the
     * handler. needsScan is cleared before the scanner starts so repeated calls do not start a
     * second scan.
     */
    final void startScan() {
        if (!needsScan) {
            return;
        }

        if (processAdapter != null) {
            recordBoostAction("1");
            pageStartTime = System.currentTimeMillis();
            processAdapter.setProcesses(null);
            processAdapter.refresh();
            processList.scrollToPosition(0);
            loadingView.loading();
            scanLayout.setVisibility(View.VISIBLE);
            needsScan = false;
            NLog.i(TAG, "start--ord--start--scan");
            scanner = new ProcessScanner(SpaceApplication.getAppContext(), ScanConfig.createDefault());
            scanner.start(new ProcessScanner.ScanCallback() {
                @Override
                public void onScanFinish(Object result) {
                    final List<ProcessModel> models = filterProcesses(result);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resumeTime = System.currentTimeMillis();
                            onScanFinished(models);
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null unless the scan result is a ForceStopGroup with a process list. Non-system
     * processes above 10.24 in getMemorySize() units are kept when already selected, or when their
     * recorded level is not protected and is a candidate. The kept list is sorted with
     * ProcessComparator; an empty list is returned when nothing passes.
     */
    public static List<ProcessModel> filterProcesses(Object group) {
        if (group instanceof ForceStopGroup) {
            List<ProcessModel> processes = ((ForceStopGroup) group).getProcesses();
            if (processes != null) {
                List<ProcessModel> result = new ArrayList<ProcessModel>();
                for (ProcessModel model : processes) {
                    if (!model.isSystem && model.getMemorySize() > 10.24) {
                        int level = ProcessRecordStore.getInstance().getLevel(model.getPkgName());
                        if (model.isSelected()) {
                            result.add(model);
                            continue;
                        }
                        if (!ProcessFilter.isProtected(level) && ProcessFilter.isCandidate(level)) {
                            result.add(model);
                        }
                    }
                }

                Collections.sort(result, new ProcessComparator());
                return result;
            }
        }
        return null;
    }

    /**
     * Ignored after destroy. A non-empty list fills the adapter, stops the counter and starts the
     * header transition after 150 ms; an empty or null list shows the nothing-to-clean result. In
     * manual mode with a non-zero selected total the boost then starts by itself, at once when
     * super-accelerate is open, otherwise when the rocket rises.
     */
    public void onScanFinished(List<ProcessModel> models) {
        boolean reset = true;
        if (destroyed) {
            NLog.d(TAG, "scanProcessFinish2UI isDestroyed = true, return");
        } else {
            showMenu();
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            NLog.d(TAG, "scanProcessFinish2UI distance time = %d", currentTimeMillis - scanStartTime);
            loadingView.stop();
            if (models != null && !models.isEmpty()) {
                if (processAdapter != null) {
                    processAdapter.setProcesses(models);
                    processAdapter.refresh();
                    if (models != null && models.size() != 0) {
                        BoostSession.getInstance().setBoostCount(models.size());
                    }
                }

                processList.scrollToPosition(0);
                processList.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Stops animateProgress on its next tick and keeps showProgress from recoloring
                // the header while the list is shown.
                noResults = true;

                // The text's current pixel size is used as a minimum width so the number does not
                // shrink while startDashChange animates its size.
                int currentW = (int) sizeValueText.getPaint().getTextSize();
                sizeValueText.setMinWidth(currentW);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        startDashChange();
                    }
                }, 150L);

            } else {
                scanFinished = true;
                BoostSession.getInstance().setBoostCount(0);
                showCompleteView(scanFinished, 200);
                reportBoostResult("2", "0", SizeFormatter.formatSize(availableSize));
            }

            // Must run before the manual-mode check, because it reloads totalSize from the freshly
            // filled adapter.
            updateBoostButton();

            if (BoostSession.getInstance().isManualMode()) {
                if (totalSize != 0L) {
                    resultContainer.setVisibility(View.GONE);
                    getRecommendations();
                    // Without super-accelerate a tip offers to turn it on; with it on, the rocket
                    // is started non-static (reset false).
                    if (!isSuperAccelerateOpened()) {
                        PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                                "3002", "9", "2");
                        DataReporter.getInstance().report(pageEvent);

                        rocketView.showTip(ResourceUtils.getString(R.string.yd), new Runnable() {
                            @Override
                            public void run() {
                                onSuperBoostClick();
                            }
                        });
                    } else {
                        reset = false;
                    }
                    rocketView.setVisibility(View.VISIBLE);
                    int color = ResourceUtils.getColor(R.color.bf);
                    rocketView.setBackgroundColor(color);

                    // The header and title bar are recolored to the 0% color on the next message,
                    // after the transition setup; the header is skipped once the boost was
                    // cancelled.
                    handler.post(new Runnable() {
                        public void run() {
                            int color = ThemeColorUtil.getColorForPercent(0, false, "4");
                            if (!boostCancelled) {
                                headerContainer.setBackgroundColor(color);
                            }
                            setTitleBarColor(color);
                        }
                    });

                    if (isSuperAccelerateOpened()) {
                        cleanProcesses();
                    } else {
                        rocketView.setVisibility(View.VISIBLE);
                        rocketView.setIsStatic(reset);
                        rocketView.setRocketUpCallback(new RocketAnimatorView.RocketUpListener() {
                            @Override
                            public void onRocketUp() {
                                if (!destroyed) {
                                    cleanProcesses();
                                }
                            }
                        });
                        hideMenu();
                        rocketView.start(false, BoostActivity.this, 0);
                    }
                } else {
                    // Manual mode with nothing selected marks cleanedOnce; since the mode is
                    // manual here, the flag passed to the adapter reduces to
                    // BoostPreferences.isAutoBoost().
                    cleanedOnce = true;
                    boolean state;
                    if (!BoostSession.getInstance().isManualMode()) {
                        state = BoostPreferences.isAutoBoost();
                    } else {
                        state = BoostPreferences.isAutoBoost() && cleanedOnce;
                    }
                    processAdapter.setSuperBoost(state);
                }
            }
        }
    }

    /**
     * Shared boost step for the automatic paths: returns at once when nothing is checked. It
     * records the unchecked count, updates BoostEngineState (completed only when every listed
     * process is checked) and then either hands package names to ForceStopManager or runs the
     * executor and the rocket animation. The boost button hides 300 ms later.
     */
    final void cleanProcesses() {
        List<ProcessModel> models = processAdapter.getCheckedProcesses();
        if (models == null || models.size() == 0) {
            return;
        }
        // The boost count becomes the number of processes left unchecked, e.g. 12 listed and 9
        // checked leaves 3.
        if (processAdapter.getProcesses() != null && processAdapter.getProcesses().size() >= models.size()) {
            BoostSession.getInstance().setBoostCount(processAdapter.getProcesses().size() - models.size());
        }

        headerContainer.animate().translationY(0.0F).setDuration(100L).start();

        List<ProcessModel> processes = processAdapter.getProcesses();
        BoostEngineState.setPendingBatch(null);
        BoostEngineState.markBoostDone();
        BoostPreferences.setLastBoostTime(System.currentTimeMillis());
        if (processes != null && processes.size() == models.size()) {
            BoostEngineState.setCompleted(true);
        } else {
            BoostEngineState.setCompleted(false);
        }
        if (isSuperAccelerateOpened()) {
            forceStopping = true;
            forceStopRequested = true;
            forceStopStartTime = System.currentTimeMillis();
            ArrayList<String> pkgNames = new ArrayList<String>();
            for (ProcessModel model : models) {
                // This app's own package is never passed to the force-stop flow.
                if (!getPackageName().equals(model.getPkgName())) {
                    pkgNames.add(model.getPkgName());
                }
            }
            hideMenu();
            ForceStopManager.get(this).show(pkgNames.size(), BoostActivity.class, R.layout.gx);
            BoostReporter.report("force_stop", pkgNames);
        } else {
            forceStopping = false;
            hideMenu();
            forceStopStartTime = System.currentTimeMillis();
            cleanProcessList(models);

            // The animator is removed while the list is replaced by only the checked models, so
            // the replacement is not animated, and it is restored before launchRocket so that
            // launch animates the rows away.
            processList.setItemAnimator(null);
            processAdapter.setProcesses(models);
            processAdapter.refresh();
            processList.scrollToPosition(0);
            int firstVisible = ((LinearLayoutManager) processList.getLayoutManager()).findFirstVisibleItemPosition();

            processList.setItemAnimator(itemAnimator);
            // Same row-based delay as launchRocket: first visible 0 with a 250 ms animator gives
            // 250 ms, and launchRocket then waits its own delay before hiding the list.
            long startDelay = firstVisible * 100 + itemAnimator.getDuration();
            rocketView.setVisibility(View.VISIBLE);

            forceStopping = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    launchRocket();
                }
            }, startDelay);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boostButton.setVisibility(View.GONE);
            }
        }, 300L);
    }

    /**
     * Animates the switch from the scanning header to the result header. ChangeBounds skips the
     * list and header, TextSizeTransition covers the three size texts and ChangeText the summary,
     * over 500 ms after a 200 ms delay. When the set ends, rotateContent starts the flip.
     */
    final void startDashChange() {
        if (destroyed) {
            NLog.d(TAG, "dashChange isDestroyed = true, return");
            return;
        }
        ChangeBounds boundsTransition = new ChangeBounds();
        boundsTransition.removeTarget(processList);
        boundsTransition.removeTarget(headerContainer);

        TextSizeTransition transition = new TextSizeTransition();
        transition.addTarget(sizeValueText);
        transition.addTarget(totalSizeText);
        transition.addTarget(sizeUnitText);

        ChangeText summaryTransition = new ChangeText();
        summaryTransition.addTarget(summaryText);

        transitionSet = new TransitionSet().addTransition(summaryTransition).addTransition(boundsTransition).addTransition(transition);
        transitionSet.setDuration(500L);
        transitionSet.setStartDelay(200L);
        transitionSet.addListener(new Transition.TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                rotateContent();
            }
        });

        // Must come before the text-size change and hiding the scan layout, because the transition
        // captures the start state here and animates the changes that follow.
        TransitionManager.beginDelayedTransition(rootLayout, transitionSet);
        sizeValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimensionPixelSize(R.dimen.bx));

        scanLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the checked models to a BoostExecutor as one batch under key 1 with mode 1, and
     * records their count as the session's boost count when it is non-zero.
     */
    private void cleanProcessList(List<ProcessModel> models) {
        if (models != null && models.size() != 0) {
            BoostSession.getInstance().setBoostCount(models.size());
        }
        BoostRequest request = new BoostRequest();
        request.mode = 1;
        ProcessBatch batch = new ProcessBatch();
        batch.processes = new ArrayList<ProcessModel>();
        batch.processes.addAll(models);
        request.batches.put(1, batch);
        new BoostExecutor(this, request).execute(new BoostResultCallback());
    }

    /**
     * The boost button (f5) ignores taps within 1000 ms of the last accepted one; the popup's ids
     * open the whitelist, switch super-accelerate or set the toggle.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f5:
                if (System.currentTimeMillis() - lastClickTime >= 1000L) {
                    lastClickTime = System.currentTimeMillis();
                    getRecommendations();
                    performBoost();
                }
                break;
            case R.id.rd:
                openWhitelist();
                break;
            case R.id.re:
                getRecommendations();
                onSuperBoostClick();
                break;
            case R.id.rf:
                onToggleClick();
                break;
            case R.id.x7:
                onFinishClick();
                break;
            default:
                break;
        }
    }

    /**
     * Resets BoostPrefs, shows the toggle as on, disables it and commits; with the view disabled,
     * the toggle cannot be switched back from this popup.
     */
    private void onToggleClick() {
        BoostPrefs.getInstance().reset();
        setToggleState(true);
        toggleView.setEnabled(false);
        BoostPrefs.commit();
        PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                "3006", "5", "2", "120");
        DataReporter.getInstance().report(pageEvent);
    }

    private void setToggleState(boolean on) {
        if (on) {
            toggleIcon.setImageResource(R.drawable.ip);
        } else {
            toggleIcon.setImageResource(R.drawable.io);
        }
    }

    /**
     * Marks super-boost enabled in the session and locally, and passes false to
     * BoostReporter.setAccessibilityActive.
     */
    public void enableSuperBoost() {
        BoostSession.getInstance().setSuperBoostEnabled(true);
        superBoostOn = true;
        BoostReporter.setAccessibilityActive(this, false);
    }

    /**
     * Flips the content layout around its center from 360 to 180 degrees in 300 ms. fillAfter
     * keeps the end pose until showCompleteView clears it. onRotationProgress swaps the texts
     * partway through, and the button is refreshed when the flip ends.
     */
    final void rotateContent() {
        if (destroyed) {
            NLog.d(TAG, "applyRotation isDestroyed = true, return");
            return;
        }
        pivotX = contentLayout.getWidth() / 2f;
        pivotY = contentLayout.getHeight() / 2f;
        rotateAnimation = new Rotate3dAnimation(360f, 180f, pivotX, pivotY);
        rotateAnimation.setDuration(300L);
        rotationPending = true;
        rotateAnimation.setRotateListener(this);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateBoostButton();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentLayout.startAnimation(rotateAnimation);
    }

    /**
     * Fires on every frame of the flip, but rotationPending limits the swap to the first frame
     * past the halfway mark. The percentage is replaced by the selected size and unit, the summary
     * appears and the available-memory line is rewritten.
     */
    @Override
    public void onRotationProgress(float interpolation) {
        if (rotationPending && interpolation > 0.5f) {
            if (processAdapter != null) {
                totalSize = processAdapter.getTotalSize();
                availableSize = processAdapter.getAvailableSize();
            }
            SizeFormatter.splitSize(totalSize, sizeParts);
            sizeValueText.setText(sizeParts[0]);
            sizeUnitText.setText(sizeParts[1]);
            summaryText.setVisibility(View.VISIBLE);
            // The unit text's pixel size is reused as its minimum width and the text kept to one
            // line, so a longer unit does not reflow the header.
            int currentW = (int) sizeUnitText.getPaint().getTextSize();
            sizeUnitText.setSingleLine();
            sizeUnitText.setMinWidth(currentW);
            totalSizeText.setGravity(Gravity.CENTER_HORIZONTAL);
            String sizeText = SizeFormatter.formatSizeWithUnit(availableSize);
            totalSizeText.setText(ResourceUtils.getString(R.string.ev) + sizeText);
            rotationPending = false;
        }
    }

    /**
     * Adjusts the selected total by the toggled process's size and redraws it at once.
     * updateBoostButton then reloads totalSize from the adapter, so the field ends up at the
     * adapter's sum.
     */
    @Override
    public void onProcessStateChanged(boolean isSelect, ProcessModel processModel) {
        if (isSelect) {
            totalSize += processModel.getMemorySize();
        } else {
            totalSize -= processModel.getMemorySize();
        }
        SizeFormatter.splitSize(totalSize, sizeParts);
        sizeValueText.setText(sizeParts[0]);
        sizeUnitText.setText(sizeParts[1]);

        updateBoostButton();
    }

    /**
     * Loads the boost recommendations once and caches them; a null result is fetched again on the
     * next call. While loading, any entry of type 10008 sets hasSuperRecommend, which the
     * super-boost toasts consult.
     */
    public List getRecommendations() {
        if (recommendations == null) {
            recommendations = RecommendManager.getInstance().getRecommendList(RecommendManager.TYPE_BOOST);
            if (recommendations != null && !recommendations.isEmpty()) {
                for (RecommendDisplayBean bean : recommendations) {
                    if ("10008".equals(bean.type)) {
                        hasSuperRecommend = true;
                    }
                }
            }
        }
        return recommendations;
    }

    /**
     * Hands the cached recommendations to the complete view in boost mode; entries are only logged
     * here.
     */
    private void showRecommendView() {
        if (destroyed) {
            return;
        }
        completeView.setmCommands(recommendations);
        completeView.setTypeFrom(CompleteViewNew.TYPE_BOOST);
        if (recommendations != null) {
            for (RecommendDisplayBean recommendBean : recommendations) {
                NLog.d(TAG, "showRecommandView bean = %s", recommendBean);
            }
        }
    }

    /**
     * Final screen for every path: it hides the menu and rocket, fills recommendations once per
     * activity, stops the flip animation and shows either the nothing-cleaned state or the
     * computed result. A force-stop run posts showResult(true); other runs let shouldAnimate()
     * decide.
     */
    private void showCompleteView(boolean showComplete, int delay) {
        hideMenu();
        getRecommendations();
        applyDefaultColor();
        if (!recommendShown) {
            showRecommendView();
            recommendShown = true;
        }

        // Clears the fillAfter rotation left by rotateContent so the complete view is not drawn in
        // the flipped pose.
        contentLayout.clearAnimation();
        NLog.d(TAG, "show mCleanComplete layout, hide suggest clean layout");
        completeView.setVisibility(View.VISIBLE);
        rocketView.setVisibility(View.GONE);
        if (showComplete) {
            showNothingCleaned();
        } else {
            showCleanResult();
        }
        completeView.setIDataReport(dataReporter);
        if (forceStopRequested) {
            completeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeView.showResult(true);
                }
            }, 0L);
        } else {
            completeView.showResult(shouldAnimate());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 3000L);
        }
        AppIconLoader.getInstance().clear();

        RateStrategy.onBoostFinished();
    }

    private void showNothingCleaned() {
        completeView.setResultState(false, true);
        scanLayout.setVisibility(View.GONE);
    }

    /**
     * Takes the freed size from the adapter, using the stopped packages and forceStopping, then
     * clears both. The gain is freed times 100 divided by usedMemory, clamped to 1..99: 300 MB
     * freed of 2000 MB used gives 15%, 0 gives 1 and 2500 gives 99. The stay time reported is from
     * the boost start to now.
     */
    private void showCleanResult() {
        if (processAdapter != null) {
            long cleaned = processAdapter.cleanSelected(stoppedPackages, forceStopping);
            if (stoppedPackages != null) {
                stoppedPackages.clear();
                stoppedPackages = null;
            }
            forceStopping = false;

            SizeFormatter.splitSize(cleaned, sizeParts);
            completeView.setResultState(false, false);
            completeView.setmCleanedValue(sizeParts[0]);
            completeView.setmCleanedUnit(sizeParts[1]);

            long boosted = cleaned * 100L / usedMemory;
            if (boosted < 1) {
                boosted = 1;
            }
            if (boosted >= 100) {
                boosted = 99;
            }
            String totalTitle = ResourceUtils.getString(R.string.em);
            totalTitle += " " + boosted + "%";
            completeView.setBoostInfo(totalTitle);
            cleanCompleteTime = System.currentTimeMillis();
            String boostTime = String.valueOf(cleanCompleteTime - forceStopStartTime);
            String reportSize = SizeFormatter.formatSize(availableSize);
            String totalText = SizeFormatter.formatSize(totalSize);
            String ratio = String.valueOf(boosted) + "%";
            reportBoostState(reportAction, reportSize, boostTime, totalText, ratio);
        }
    }

    /**
     * If the engine's force-stop group still holds processes, the boost is marked not completed,
     * so the next onCreate scans again instead of showing the finished screen.
     */
    @Override
    public boolean handleBack() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }

        ForceStopGroup forceStopGroup = (ForceStopGroup) EngineDataCenter.getInstance().getGroup(1);
        if (forceStopGroup != null) {
            List<ProcessModel> list = forceStopGroup.getProcesses();
            if (list != null && !list.isEmpty()) {
                BoostEngineState.setCompleted(false);
            }
        }
        ForceStopManager.get(this).setState(0);
        BoostReporter.report("hide_force_stop_view", null);
        reportBack();

        return super.handleBack();
    }

    /**
     * 3 when the complete view is showing, 1 while the scan layout is showing, otherwise 2; used
     * by the stay-time and back reports.
     */
    private int getCurrentPage() {
        int currentPage;
        if (completeView.getVisibility() == View.VISIBLE) {
            currentPage = 3;
        } else {
            if (scanLayout.getVisibility() == View.VISIBLE) {
                currentPage = 1;
            } else {
                currentPage = 2;
            }
        }
        return currentPage;
    }

    /**
     * Removes one process and refreshes the size text. With clean set, the model is also sent
     * alone to a BoostExecutor. When the list becomes empty the nothing-cleaned screen is shown.
     */
    private void removeProcess(ProcessModel model, boolean clean) {
        if (processAdapter == null || model == null) {
            return;
        }
        processAdapter.removeProcess(model);
        updateSizeText();

        if (clean) {
            BoostRequest request = new BoostRequest();
            request.mode = 1;
            ProcessBatch batch = new ProcessBatch();
            batch.processes = new ArrayList<ProcessModel>();
            batch.processes.add(model);
            request.batches.put(1, batch);
            new BoostExecutor(this, request).execute(new BoostResultCallback());
        }

        if (processAdapter.getProcesses() != null && processAdapter.getProcesses().size() == 0) {
            showCompleteView(true, 300);
        }
        if (processAdapter.getStatus() == 0) {
        }
    }

    /**
     * Records the process and removes it without running an executor, then shows a toast with its
     * app name.
     */
    public void killProcess(ProcessModel model) {
        recordProcess(model);
        removeProcess(model, false);

        showToast(model.getAppName());
    }

    private void recordProcess(ProcessModel model) {
        if (model != null) {
            ProcessRecordStore.getInstance().record(model);
        }
    }

    /**
     * Formats the string resource with the app name as its only argument.
     */
    private void showToast(String appName) {
        Toast.makeText(getApplicationContext(),
                StringFormatter.format(getString(R.string.es), new Object[]{appName}),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the CPU check with the adapter's temperature reading; its result comes back in
     * onActivityResult under cpuRequestCode.
     */
    @Override
    public void onStartCpuScan() {
        Intent intent = new Intent(this, CPUCheckActivity.class);
        if (processAdapter != null) {
            intent.putExtra("cpu_temp", processAdapter.getCpuTemp());
        }
        CPUCheckActivity.pageId = "3002";
        ActivityLauncher.start(this, intent, cpuRequestCode);
        PageEvent pageEvent = new PageEvent(getPageId(),
                "3002", "9", "2", processAdapter.getCpuSource());
        DataReporter.getInstance().report(pageEvent);
    }

    /**
     * Started for request code 1, so a whitelist change can trigger a rescan in onActivityResult.
     */
    private void openWhitelist() {
        AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-白名单展示次数"));
        PageEvent pageEvent = new PageEvent(getPageId(), "3006", "1", "2");
        DataReporter.getInstance().report(pageEvent);
        ActivityLauncher.start(this, new Intent(this, PWLActivity.class), 1);
        popupMenu.dismiss();
    }

    /**
     * Handles the boost button. It bumps the boost_num counter in the session. With a zero
     * selected total it either shows the nothing-cleaned screen or a toast when unselected,
     * non-whitelisted processes with state 0 remain. With a selection it runs the same engine
     * updates as cleanProcesses, then force-stops or launches the rocket after a fixed 300 ms.
     */
    private void performBoost() {
        AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("Boost_Clean"));
        if (processAdapter == null) {
            return;
        }
        BoostSession session = BoostSession.getInstance();
        session.setInt("boost_num", session.getInt("boost_num", 0) + 1);

        if (totalSize == 0L) {
            List<ProcessModel> processes = processAdapter.getProcesses();
            boolean noneSelectedNorRecommended = true;
            if (processes != null) {
                for (ProcessModel model : processes) {
                    // One process with state 0 that is not whitelisted is enough to show the toast
                    // instead of the finished screen.
                    if (model.getState() == 0 && !ProcessFilter.isWhitelisted(model.getProcessName())) {
                        noneSelectedNorRecommended = false;
                        break;
                    }
                }
            }
            if (noneSelectedNorRecommended) {
                showCompleteView(true, 300);
            } else {
                Toast.makeText(BoostActivity.this, R.string.pg, Toast.LENGTH_SHORT).show();
            }
        } else {
            List<ProcessModel> models = processAdapter.getCheckedProcesses();
            if (models != null && models.size() != 0) {
                if (processAdapter.getProcesses() != null && processAdapter.getProcesses().size() >= models.size()) {
                    BoostSession.getInstance().setBoostCount(processAdapter.getProcesses().size() - models.size());
                }
                headerContainer.animate().translationY(0.0F).setDuration(100L).start();
                List<ProcessModel> processes = processAdapter.getProcesses();
                BoostEngineState.setPendingBatch(null);
                BoostEngineState.markBoostDone();
                BoostPreferences.setLastBoostTime(System.currentTimeMillis());
                if (processes != null && processes.size() == models.size()) {
                    BoostEngineState.setCompleted(true);
                } else {
                    BoostEngineState.setCompleted(false);
                }
                if (isSuperAccelerateOpened()) {
                    forceStopping = true;
                    forceStopRequested = true;
                    forceStopStartTime = System.currentTimeMillis();
                    ArrayList<String> pkgNames = new ArrayList<String>();
                    for (ProcessModel model : models) {
                        if (!getPackageName().equals(model.getPkgName())) {
                            pkgNames.add(model.getPkgName());
                        }
                    }
                    ForceStopManager.get(this).show(pkgNames.size(), BoostActivity.class, R.layout.gx);
                    BoostReporter.report("force_stop", pkgNames);
                    AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-超级加速界面展示次数"));
                    AnalyticsTracker.getInstance().track(new AnalyticsEvent("4,7,6"));
                } else {
                    forceStopping = false;
                    hideMenu();
                    forceStopStartTime = System.currentTimeMillis();
                    cleanProcessList(models);
                    processList.setItemAnimator(null);
                    processAdapter.setProcesses(models);
                    processAdapter.refresh();
                    processList.scrollToPosition(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            launchRocket();
                        }
                    }, 300L);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boostButton.setVisibility(View.GONE);
                    }
                }, 300L);
            }
            // Reported whenever the total was non-zero, even if no process turned out to be
            // checked.
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3002", "2", "2");
            DataReporter.getInstance().report(pageEvent);
        }
    }

    /**
     * Continues a boost interrupted by leaving the screen: with checked processes it updates the
     * engine state, starts the force stop when super-accelerate is open, and replays the header
     * transition 300 ms later. Unlike performBoost, it does not store a new last-boost time.
     */
    private void resumePendingBoost() {
        forceStopStartTime = System.currentTimeMillis();
        if (processAdapter == null || totalSize == 0L) {
            return;
        }
        List<ProcessModel> models = processAdapter.getCheckedProcesses();
        if (models == null || models.size() == 0) {
            return;
        }
        headerContainer.animate().translationY(0.0F).setDuration(100L).start();

        List<ProcessModel> processes = processAdapter.getProcesses();
        BoostEngineState.setPendingBatch(null);
        BoostEngineState.markBoostDone();
        if (processes != null && processes.size() == models.size()) {
            BoostEngineState.setCompleted(true);
        } else {
            BoostEngineState.setCompleted(false);
        }
        if (isSuperAccelerateOpened()) {
            forceStopping = true;
            ArrayList<String> pkgNames = new ArrayList<String>();
            String packageName = getPackageName();
            for (ProcessModel model : models) {
                if (!packageName.equals(model.getPkgName())) {
                    pkgNames.add(model.getPkgName());
                }
            }
            hideMenu();
            ForceStopManager.get(this).show(pkgNames.size(), BoostActivity.class, R.layout.gx);
            BoostReporter.report("force_stop", pkgNames);
            AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-超级加速界面展示次数"));
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDashChange();
            }
        }, 300L);

        PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                "3002", "2", "2");
        DataReporter.getInstance().report(pageEvent);
    }

    private void onFinishClick() {
        finish();
        AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("Boost_Finish"));
        PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                "3003", "1", "2");
        DataReporter.getInstance().report(pageEvent);
    }

    /**
     * Without the accessibility service it enables super boost, sets mode 2 and flags the trip to
     * settings for onRestart. With the service on, it switches between mode 3 and mode 2, shows
     * the matching toast and report, and re-syncs the adapter and menu label. The popup is
     * dismissed and the complete view reset in both cases.
     */
    final void onSuperBoostClick() {
        boolean accessibilityEnabled = BoostReporter.isAccessibilityEnabled(this, getPackageName(),
                MonitorAccessibilityService.class.getName());
        BoostSession session = BoostSession.getInstance();
        if (!accessibilityEnabled) {
            // No accessibility service, so try to enable it
            enableSuperBoost();
            session.setMode(2);
            jumpedToAccessibility = true;
            AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-开启超级加速-进入辅助服务"));
        } else {
            if (session.getMode() == 3) {
                showToast(R.string.ep);
                AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-关闭超级加速"));
                session.setMode(2);
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                        "3006", "2", "6", "关闭超级加速");
                DataReporter.getInstance().report(pageEvent);
            } else {
                // The turned-on toast is skipped only after a cancelled boost on a screen whose
                // recommendations include a super-boost card.
                if (!boostCancelled || !hasSuperRecommend) {
                    showToast(R.string.eq);
                }
                AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("内存加速-开启超级加速"));
                session.setMode(3);
                PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                        "3006", "3", "6", "打开超级加速");
                DataReporter.getInstance().report(pageEvent);
            }
            if (processAdapter != null) {
                boolean state;
                if (!BoostSession.getInstance().isManualMode()) {
                    state = BoostPreferences.isAutoBoost();
                } else {
                    state = BoostPreferences.isAutoBoost() && cleanedOnce;
                }
                processAdapter.setSuperBoost(state);
                processAdapter.refresh();
            }

            updateSuperBoostMenuItem();
        }
        popupMenu.dismiss();
        if (completeView != null) {
            completeView.reset();
        }
    }

    /**
     * Sets the popup label from the current state and then calls updateBoostButton, which also
     * makes the boost button visible.
     */
    public void updateSuperBoostMenuItem() {
        TextView menuItem = (TextView) popupView.findViewById(R.id.re);
        NLog.d(TAG, "updateSuperAccelerateMenuItemUI");
        if (isSuperAccelerateOpened()) {
            menuItem.setText(R.string.eg);
        } else {
            menuItem.setText(R.string.eh);
        }

        updateBoostButton();
    }

    /**
     * Lazily fills the static page id with 1002 so reports never carry null; a value assigned
     * elsewhere is kept.
     */
    public static String getPageId() {
        if (pageId == null) {
            pageId = "1002";
        }
        return pageId;
    }

    public static String getEntryId() {
        if (entryId == null) {
            entryId = "2";
        }
        return entryId;
    }

    /**
     * Sends a BoostEvent with the entry id, the given action code and the current super-boost and
     * auto-boost states; startScan sends 1 and reportBack sends 4 from the scan page.
     */
    private void recordBoostAction(String action) {
        BoostEvent event = new BoostEvent();
        event.mEntry = getEntryId();
        event.mAction = action;
        event.mSuperboost = getSuperBoostState();
        event.mAutoBoost = getAutoBoostState();
        DataReporter.getInstance().report(event);
    }

    /**
     * The elapsed field is the time from the scan start to its result reaching the UI.
     */
    private void reportBoostResult(String resultLayout, String recommend, String boost) {
        BoostEvent event = new BoostEvent(getEntryId(), resultLayout, String.valueOf(resumeTime - pageStartTime),
                recommend, boost, getSuperBoostState(), getAutoBoostState());
        DataReporter.getInstance().report(event);
    }

    /**
     * Values are passed to BoostEvent by position after an 8 or 7 flag for the super-accelerate
     * state and the scan duration.
     */
    private void reportBoostState(String layout, String recommend, String superBoost, String boost, String reset) {
        String superBoostOn = isSuperAccelerateOpened() ? "8" : "7";
        BoostEvent event = new BoostEvent(getEntryId(), superBoostOn, String.valueOf(resumeTime - pageStartTime),
                layout, recommend, superBoost, boost, reset, getSuperBoostState(), getAutoBoostState());
        DataReporter.getInstance().report(event);
    }

    private String getSuperBoostState() {
        return isSuperAccelerateOpened() ? "1" : "2";
    }

    private String getAutoBoostState() {
        return !BoostSession.getInstance().isManualMode() ? "1" : "2";
    }

    /**
     * Open only when the accessibility service is enabled and the session mode is 3; either alone
     * is not enough.
     */
    private boolean isSuperAccelerateOpened() {
        boolean superAccelerateOpen = false;
        int superAccelerateState = BoostSession.getInstance().getMode();
        boolean accessibilityEnabled = BoostReporter.isAccessibilityEnabled(this, getPackageName(),
                MonitorAccessibilityService.class.getName());
        if (accessibilityEnabled && superAccelerateState == 3) {
            superAccelerateOpen = true;
        }
        NLog.d(TAG, "isSuperAccelerateOpened = %b", superAccelerateOpen);
        return superAccelerateOpen;
    }

    /**
     * Measures the stay from the start time of whichever page is showing: scan start for the scan
     * page, scan result for the list, completion for the result screen.
     */
    @Override
    protected void reportStayTime() {
        super.reportStayTime();
        String subLayout = "";
        int currentPage = getCurrentPage();
        long time = 0L;
        if (1 == currentPage) {
            subLayout = "3001";
            time = System.currentTimeMillis() - pageStartTime;
        } else if (2 == currentPage) {
            subLayout = "3002";
            time = System.currentTimeMillis() - resumeTime;
        } else if (3 == currentPage) {
            subLayout = "3003";
            time = System.currentTimeMillis() - cleanCompleteTime;
        }
        PageTimeEvent pageTimeEvent = new PageTimeEvent(BoostActivity.getPageId(),
                subLayout, String.valueOf(time));
        DataReporter.getInstance().report(pageTimeEvent);
    }

    /**
     * Reports the back press for the current page and stores that page's sub-layout id in
     * MainActivity.pageId; backing out of the scan page also records action 4.
     */
    private void reportBack() {
        AnalyticsLogger.logEvent(AnalyticsLogger.eventKey("Boost_back"));
        int curPage = getCurrentPage();
        if (3 == curPage) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3003", "2", "2");
            DataReporter.getInstance().report(pageEvent);
            MainActivity.pageId = "3003";
        } else if (2 == curPage) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3002", "1", "2");
            DataReporter.getInstance().report(pageEvent);
            MainActivity.pageId = "3002";
        } else if (1 == curPage) {
            PageEvent pageEvent = new PageEvent(BoostActivity.getPageId(),
                    "3001", "1", "2");
            DataReporter.getInstance().report(pageEvent);
            recordBoostAction("4");
            MainActivity.pageId = "3001";
        }
    }

    /**
     * Returns null for a null context; otherwise registers an AccessReceiver for the open-access
     * success action through ForceStopManager.
     */
    private BroadcastReceiver registerAccessReceiver(Context context) {
        AccessReceiver receiver;
        if (context != null) {
            receiver = new AccessReceiver(this);
            ForceStopManager.register(context, receiver, new IntentFilter("intent_open_access_success"));
        } else {
            receiver = null;
        }
        return receiver;
    }

    /**
     * SINGLE_TOP with CLEAR_TOP brings an existing instance to the front and delivers onNewIntent
     * there instead of stacking a new one.
     */
    void restartSelf(Context context) {
        Intent intent = new Intent(context, BoostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Dismisses the popup and rebuilds the options menu empty, so the overflow item is gone during
     * boosts and on the result screen.
     */
    private void hideMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        menuHidden = true;
        invalidateOptionsMenu();
    }

    final void showMenu() {
        menuHidden = false;
        invalidateOptionsMenu();
    }
}
