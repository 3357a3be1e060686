package com.ralrobex.spaceplus.junk;

import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.appmanager.AppChangeListener;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageMonitor;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.applist.AppComparator;
import com.ralrobex.spaceplus.appmgr.applist.AppInfoLoader;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsEvent;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsTracker;
import com.ralrobex.spaceplus.base.utils.analytics.bean.DeepCleanEventBuilder;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.accessibility.AccessibilitySupport;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;
import com.ralrobex.spaceplus.boost.view.BoostGuideDialog;
import com.ralrobex.spaceplus.junk.adapter.AppListAdapter;
import com.ralrobex.spaceplus.junk.report.JunkReporter;
import com.ralrobex.spaceplus.util.AppStateManager;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.ScreenStateListener;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.analytics.AnalyticsLogger;
import com.tcl.framework.notification.NotificationCenter;
import com.tcl.framework.log.NLog;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 高级卸载
 */
public class JunkAdvancedUninstallActivity extends BaseActivity implements View.OnClickListener{

    final  String tag = JunkAdvancedUninstallActivity.class.getSimpleName();
    @ViewInject(id = R.id.ee)
    TextView appCountView;
    @ViewInject(id = R.id.eg)
    TextView totalSizeView;
    @ViewInject(id = R.id.gq)
    RecyclerView recyclerView;
    @ViewInject(id = R.id.eo)
    Button moveButton;
    @ViewInject(id = R.id.el)
    Button boostButton;
    @ViewInject(id = R.id.ek)
    LinearLayout bottomLayout;
    @ViewInject(id = R.id.gp)
    RelativeLayout contentLayout;
    AppListAdapter adapter;

    ArrayList<InstalledPackageInfo> packageList = new ArrayList<>();

    private AtomicBoolean loading = new AtomicBoolean(false);
    AppInfoLoader loader = new AppInfoLoader();
    boolean showPopupOnResume = false;
    boolean resumed = false;
    boolean autoRefresh = true;
    boolean needRefreshBoost = false;
    PopupWindow popupWindow;
    TextView popupText;
    private int appCount = 0;
    private String totalSizeText = "";
    int currentLabelSelect = 0;
    private static String pageId;
    public static String getPageId(){
        // Lazily set on the first call, then returned unchanged.
        if(pageId==null){
            pageId="2009";
        }
        return pageId;
    }

    //等待卸载列表
    static List<InstalledPackageInfo> pendingList = null;
    //记录所有已经从卸载列表清除的待卸载信息。
    static List<InstalledPackageInfo> allUninstalledList = new LinkedList<InstalledPackageInfo>();
    //待卸载清理 task
    static Runnable removalCheckTask = new Runnable() {
        @Override
        public void run() {

            // pendingList stays null until the boost button is pressed. Entries for which the hub
            // returns no info are dropped, and Iterator.remove keeps removal during iteration
            // legal for the list.
            if(null != pendingList){

                Iterator<InstalledPackageInfo> it = pendingList.iterator();
                while(it.hasNext()){
                    String pkgName = it.next().packageName;
                    if(null == AppManagerHub.getInstance().getAppInfo(pkgName)){
                        it.remove();
                    }
                }
            }
        }
    };

    AppChangeListener packageListener = new AppChangeListener() {
        @Override
        public void onAppsLoaded(final List<InstalledPackageInfo> list) {
            // Posted so the adapter and packageList are touched on the handler's thread. The list
            // passed in replaces packageList, which is sorted in place.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    packageList.clear();
                    packageList.addAll(list);
                    updateAppCount(true);
                    scheduleRefresh();
                    adapter.notifyListChanged();
                    Collections.sort(packageList, AppComparator.create(0));
                    if(!packageList.isEmpty() && NLog.isEnableLog()){
                        NLog.d(tag, "uninstall empty list");
                    }
                }
            });
        }

        @Override
        public void onLoadStart() {
            loader.markLoading(false, "2");
        }

        @Override
        public void onLoadFinish() {
            loader.markLoaded("2");
        }

        @Override
        public void onAppUninstalled(InstalledPackageInfo info) {
            NLog.d(tag, "uninstall %s", info.packageName);

            if(null != pendingList){
                pendingList.remove(info);

                // Fires once per batch, when the last queued package reports uninstalled.
                // pendingList.remove matches by equals against the stored objects.
                if(pendingList.isEmpty()){
                    NLog.d(tag, "show dialog");

                    scheduleRefresh();

                    //卸载完成时候的页面报点
                    PageEvent eventData = new PageEvent(getPageId(), "2019", "4", "2", "123");
                    DataReporter.getInstance().report(eventData);
                }
            }

            packageList.remove(info);
            // Dropping it from the selection keeps a later boost press from queuing it again.
            adapter.getSelectedList().remove(info);
            // Count and size are read from packageList, so this must follow the removal above.
            updateAppCount(true);

            //先全部更新数据，后删除指定位置
            packageList.remove(info);
            adapter.notifyListChanged();

            adapter.removeItem(info);

            JunkReporter.reportCleanSize(info.size, "3");

            DeepCleanEventBuilder.DeepCleanAllEvent.reportDeepCleanAllEventUninstallAppOk(info);

        }

        @Override
        public void onAppInstalled(InstalledPackageInfo info) {
            // The new package joins the list, then the list is re-sorted with comparator 0 and the
            // adapter notified.
            packageList.add(info);
            loader.markLoading(true, "2");
            sortAppList();
        }
    };
    /**
     * Created with no Looper argument while the activity is built, so every post here runs on the
     * main thread.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setContentView(R.layout.am);

        getTitleBar().setBackVisible(true);
        getTitleBar().setTitleVisible(true);

        initPopup();
        adapter = new AppListAdapter(context, packageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        currentLabelSelect = 0;

        loader.init();

        // A fresh start posts the load, so it runs after onCreate has registered packageListener
        // at 239. A restore reuses the saved list and labels, and reloads only when nothing was
        // saved.
        if (bundle == null) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppManagerHub.getInstance().loadAppList(true);
                }
            });
        } else {
            if (packageList.isEmpty()) {
                ArrayList<InstalledPackageInfo> installInfoList = bundle.getParcelableArrayList("package_infos");
                if (installInfoList == null || installInfoList.isEmpty()) {
                    AppManagerHub.getInstance().loadAppList(false);
                } else {
                    packageList.addAll(installInfoList);
                    appCountView.setText(""+bundle.getInt("app_num"));
                    totalSizeView.setText(bundle.getString("app_total_size"));
                    appCount = bundle.getInt("app_num");
                    totalSizeText = bundle.getString("app_total_size");
                }
            }
        }

        AppManagerHub.getInstance().addListener(packageListener);

        Intent intent = new Intent();
        intent.setClass(this, SecularService.class);

        // Each completed load refreshes the adapter and resets the label selection to 0.
        loader.setCallback(new AppInfoLoader.Callback() {

            @Override
            public void onLoaded(List<InstalledPackageInfo> list) {
                refreshAdapter();
                currentLabelSelect = 0;
            }

        });

        boostButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean needOpen = BoostReporter.isAccessibilityServiceEnabled(context, getPackageName(), MonitorAccessibilityService.class.getName());
                boolean needInteract = !BoostReporter.isQuickUninstallClosed();

                // Cancels a pending removal check so it cannot prune the pendingList built below.
                handler.removeCallbacks(removalCheckTask);

                // needOpen holds the enabled state of the accessibility service. With it on and
                // quick uninstall not closed, the next scheduled refresh is skipped.
                if(needOpen && needInteract){
                    autoRefresh = false;
                }
                refreshAdapter();

                // Each press replaces the batch with a copy of the current selection.
                // allUninstalledList is only appended to here, so it grows across presses and
                // activity instances.
                pendingList = new ArrayList<InstalledPackageInfo>();
                for(int i = 0 ; i < adapter.getSelectedList().size(); i++){
                    pendingList.add(adapter.getSelectedList().get(i));
                    allUninstalledList.add(adapter.getSelectedList().get(i));
                }

                UninstallManager.getInstance().uninstall(JunkAdvancedUninstallActivity.this, pendingList);
                PageEvent eventData = new PageEvent(getPageId(),"2018", "3", "2");
                DataReporter.getInstance().report(eventData);
                //report
                reportDeepCleanEvent("11");
            }
        });

        moveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent(
                        "应用管理-移动应用"));
            }
        });

        moveButton.setBackgroundResource(R.drawable.e0);
        moveButton.setTextColor(ResourceUtils.getColor(R.drawable.d2));

        NotificationCenter.defaultCenter().subscriber("event_appmgr", eventListener);

        // Receivers are kept so onDestroy can unregister them.
        this.installReceiver = AppManagerHub.getInstance().registerPackageReceiver(this);
        this.removeReceiver = AppManagerHub.getInstance().registerUninstallReceiver(this);
        this.cleanReceiver = AppUsageMonitor.getInstance().register(this);

        setPageTitle(R.string.h2);
    }

    @Override
    public void onClick(View v) {
        // Clears the closed flag and opens accessibility settings. needRefreshBoost lets onResume
        // close the guide dialog.
        switch (v.getId()){
            case R.id.ei:
                BoostReporter.setQuickUninstallClosed(false);
                BoostReporter.openAccessibilitySettings(this);
                needRefreshBoost = true;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handle = true;
        if (R.id.a2w == item.getItemId()){

            // The menu item toggles the popup, anchored top-end by the two dimension offsets.
            // Without AccessibilitySupport no popup was built.
            if(popupWindow == null){
                return handle;
            }
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{

                int offsetX = ResourceUtils.getDimensionPixel(R.dimen.i_);
                int offsetY = ResourceUtils.getDimensionPixel(R.dimen.hx);
                popupWindow.showAtLocation(getContentRoot(), Gravity.END | Gravity.TOP, offsetX, offsetY);
            }
        }else {
            handle = super.onOptionsItemSelected(item);
        }

        return handle;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;

        AppStateManager.getInstance().unregister(monitorListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // monitorListener is registered only between onResume and onPause.
        AppStateManager.getInstance().register(monitorListener);
        resumed = true;

        UninstallManager.getInstance().checkPending();

        if(showPopupOnResume) {
            updateBottomLayout(true);
        } else {
            updateBottomLayout(false);
        }

        // After returning from accessibility settings opened at 308 or 629, the guide dialog is
        // closed once.
        if (needRefreshBoost) {
            BoostGuideDialog.getInstance().close();
            needRefreshBoost = false;
        }

        // Service on and quick uninstall not closed gives labels dc/de. Service on and closed only
        // schedules the removal check. Service off gives labels dd/dn and also schedules the
        // check.
        boolean opened = BoostReporter.isAccessibilityServiceEnabled(this, getPackageName(),
                MonitorAccessibilityService.class.getName());
        if (opened) {

            boolean allowed = BoostReporter.isQuickUninstallClosed();
            if(!allowed){

                if (popupText != null) {
                    popupText.setText(ResourceUtils
                            .getString(R.string.dc));
                }
                boostButton.setText(ResourceUtils.getString(R.string.de));

            }else if(allowed){

                scheduleRemovalCheck();
            }
        }else{
            if(AccessibilitySupport.isAvailable())
                popupText.setText(ResourceUtils.getString(R.string.dd));
            boostButton.setText(ResourceUtils.getString(R.string.dn));

            scheduleRemovalCheck();
        }

        //listview刷新
        scheduleRefresh();

    }

    /**
     * Runs 1000 ms later. Several calls queue several refreshes.
     */
    final void scheduleRefresh(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // autoRefresh set to false skips exactly one pending refresh, then resets to true.
                // With several refreshes queued, the first one to run uses up the flag.
                if(autoRefresh) {
                    refreshAdapter();
                }
                autoRefresh = true;
            }
        }, 1000);
    }

    /**
     * Runs removalCheckTask 3000 ms later on the main handler.
     */
    private void scheduleRemovalCheck() {
        handler.postDelayed(removalCheckTask, 3000);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is written only once the hub has loaded. Otherwise the restore path in onCreate
        // finds no list and calls loadApps(false).
        if (AppManagerHub.getInstance().isLoaded()) {
            outState.putParcelableArrayList("package_infos", packageList);
            outState.putInt("app_num", appCount);
            outState.putString("app_total_size", totalSizeText);
            outState.putInt("current_label_select", currentLabelSelect);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private AppMgrEventListener eventListener = new AppMgrEventListener(this);

    ScreenStateListener monitorListener = new ScreenStateListener() {
        @Override
        public void onUserPresent() {

        }

        @Override
        public void onScreenOn() {

        }

        @Override
        public void onScreenOff() {

        }

        // Any non-null package name dismisses the popup. If no popup was built, nothing happens.
        @Override
        public void onInterested(String packageName) {
            if (packageName != null) {

                if(null == popupWindow){
                    return;
                }

                popupWindow.dismiss();
            }
        }
    };

    /**
     * The total size is recomputed only on request. appCount and totalSizeText are what
     * onSaveInstanceState stores.
     */
    private void updateAppCount(boolean updateTotalSize) {
        appCount = packageList.size();
        appCountView.setText(appCount + "");
        if (updateTotalSize) {
            totalSizeText = calculateTotalSize();
            totalSizeView.setText(totalSizeText);
        }
    }

    private BroadcastReceiver installReceiver;
    private BroadcastReceiver removeReceiver;

    private BroadcastReceiver cleanReceiver;

    /**
     * Sizes are summed as long before formatting: 1,500,000 plus 2,500,000 passes 4,000,000 to
     * formatSize.
     */
    private String calculateTotalSize() {
        long count = 0;
        for (int i = 0; i < packageList.size(); i++) {
            count += packageList.get(i).size;
        }
        return SizeFormatter.formatSize(count);
    }

    @Override
    public void onDestroy() {
        // Each listener and receiver is dropped before super.onDestroy. The static pendingList and
        // allUninstalledList outlive the activity.
        if (eventListener != null) {
            NotificationCenter.defaultCenter().unsubscribe("event_appmgr", eventListener);
            eventListener = null;
        }
        if (installReceiver != null) {
            ReceiverUtils.unregister(this, installReceiver);
        }
        if (removeReceiver != null) {
            ReceiverUtils.unregister(this, removeReceiver);
        }
        if (cleanReceiver != null) {
            ReceiverUtils.unregister(this, cleanReceiver);
            cleanReceiver = null;
        }
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }

        AppUsageMonitor.getInstance().release();

        super.onDestroy();

        // The selection and hub data are cleared after super.onDestroy, and the listener is
        // removed last.
        adapter.getSelectedList().clear();
        AppManagerHub.getInstance().release();

        AppManagerHub.getInstance().removeListener(packageListener);
        UninstallManager.getInstance().release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        AnalyticsLogger.sendEvent(AnalyticsLogger.buildEvent(
                "AppManager_back"));

        AnalyticsEvent analyticsEvent = new AnalyticsEvent("5,1,6");
        AnalyticsTracker.getInstance().report(analyticsEvent);
    }

    private LinearLayout hideBottomButton() {

        // Returns bottomLayout itself, so in updateBottomLayout layout and bottomLayout are the
        // same view.
        LinearLayout layout = this.bottomLayout;
        moveButton.setVisibility(View.GONE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) boostButton.getLayoutParams();
        // 45 dp on each side and 6 dp top and bottom around the boost button.
        int margin = ResourceUtils.dpToPx(45f);
        int vertical = ResourceUtils.dpToPx(6f);
        lp.setMargins(margin, vertical, margin, vertical);
        boostButton.setLayoutParams(lp);

        return layout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. Returning true consumes that down event, while later moves
        // and the up of an accepted gesture reach the views as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isRapidTap()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private long lastTouchTime = 0;
    // 250 ms 内的连续按下视为重复点击，直接吞掉
    private boolean isRapidTap() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastTouchTime;
        // A negative interval means the clock moved back, so the tap is accepted. lastTouchTime
        // moves only on accepted taps, so swallowed taps don't extend the window: accepted at 1000
        // ms, 1200 is swallowed (200), 1260 is accepted (260 from 1000).
        if (interval >= 0 && interval <= 250) {
            return true;
        }
        lastTouchTime = currentTime;
        return false;
    }

    private AnimatorSet animatorSet = null;
    private void updateBottomLayout(boolean showBoost) {
        LinearLayout layout = hideBottomButton();

        if (showBoost) {
            if(layout.getVisibility() != View.VISIBLE) {


                if(bottomLayout.getVisibility()==View.VISIBLE)
                {
                    bottomLayout.setVisibility(View.GONE);
                }
                layout.setVisibility(View.VISIBLE);

                contentLayout.invalidate();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams )contentLayout.getLayoutParams();

                // Measured so its height is known before layout. The content area shrinks by that
                // amount: content 1200 px with a 150 px bar gives 1050 px.
                layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int height1 = layout.getMeasuredHeight();// 获取渲染后控件的高度
                params.height  = contentLayout.getHeight() - height1 ;
                contentLayout.setLayoutParams(params);


                contentLayout.invalidate();
            }
        } else {
            if(layout.getVisibility() != View.GONE) {

                if(bottomLayout.getVisibility()==View.VISIBLE)
                {
                    bottomLayout.setVisibility(View.GONE);
                }
                contentLayout.invalidate();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams )contentLayout.getLayoutParams();
                // Hiding the bar restores wrap_content height for the content area.
                params.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(params);

                layout.setVisibility(View.GONE);
                contentLayout.invalidate();

            }
        }
    }

    private void initPopup() {

        // The popup is built only when AccessibilitySupport is available. Otherwise popupWindow
        // and popupText stay null.
        if(AccessibilitySupport.isAvailable()){

            View popupRoot = LayoutInflater.from(this).inflate(R.layout.dy, null, false);
            popupText = (TextView) popupRoot.findViewById(R.id.ra);
            popupText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    popupWindow.dismiss();
                    String text = popupText.getText().toString().trim();

                    // The label text doubles as the popup's state. dd opens accessibility
                    // settings, dc closes quick uninstall and moves to du, and du reopens it and
                    // moves back to dc. The labels set in onResume and below must match these
                    // strings.
                    if(text.equals(ResourceUtils.getString(R.string.dd))){
                        BoostReporter.setQuickUninstallClosed(false);
                        BoostReporter.openAccessibilitySettings(JunkAdvancedUninstallActivity.this);
                        needRefreshBoost = true;

                        SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent(
                                "应用管理-开启快捷卸载"));
                        AnalyticsTracker.getInstance().report(new AnalyticsEvent("5,1,7"));
                    }else if(text.equals(ResourceUtils.getString(R.string.dc))){

                        BoostReporter.setQuickUninstallClosed(true);
                        popupText.setText(ResourceUtils.getString(R.string.du));
                        boostButton.setText(ResourceUtils.getString(R.string.dn));

                        SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent(
                                "应用管理-关闭快捷卸载"));
                        AnalyticsTracker.getInstance().report(new AnalyticsEvent("5,1,8"));
                    }else if(text.equals(ResourceUtils.getString(R.string.du))){

                        BoostReporter.setQuickUninstallClosed(false);
                        popupText.setText(ResourceUtils.getString(R.string.dc));
                        boostButton.setText(ResourceUtils.getString(R.string.de));


                        SpaceApplication.getInstance().getTracker().send(AnalyticsLogger.buildEvent(
                        "应用管理-使用快捷卸载"));
                        AnalyticsTracker.getInstance().report(new AnalyticsEvent("5,1,9"));

                    }
                }
            });

            // Focusable. The transparent background together with setOutsideTouchable lets a tap
            // outside dismiss it.
            popupWindow = new PopupWindow(popupRoot, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);


            boolean opened = BoostReporter.isAccessibilityServiceEnabled(this, getPackageName(),
                    MonitorAccessibilityService.class.getName());

            // The initial labels follow the same mapping as onResume, so the first tap on the
            // popup takes the right branch.
            if (opened) {

                boolean allowed = BoostReporter.isQuickUninstallClosed();
                if(allowed){

                    popupText.setText(ResourceUtils.getString(R.string.du));
                    boostButton.setText(ResourceUtils.getString(R.string.dn));
                }else{
                    popupText.setText(ResourceUtils.getString(R.string.dc));
                    boostButton.setText(ResourceUtils.getString(R.string.de));
                }
            }else{
                if(BoostReporter.shouldShowGuide()){

                }
            }

        }


    }

    public void sortAppList() {
        Collections.sort(packageList, AppComparator.create(0));
        adapter.notifyListChanged();
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public boolean handleBackKey() {
        AnalyticsLogger.sendEvent(AnalyticsLogger.buildEvent(
                "AppManager_back"));

        AnalyticsEvent analyticsEvent = new AnalyticsEvent("5,1,6");
        AnalyticsTracker.getInstance().report(analyticsEvent);
        return exitPage(true);
    }

    @Override
    protected boolean handleNavigationBack() {
        return exitPage(false);
    }

    /**
     * The back key reports 5/9 and navigation back reports 4/8. Both finish and return true, so
     * the event counts as handled.
     */
    private boolean exitPage(boolean isBackDown){
        if (isBackDown){
            reportPageEvent("5");
            reportDeepCleanEvent("9");
        } else {
            reportPageEvent("4");
            reportDeepCleanEvent("8");
        }

        finish();
        return true;
    }

    private void reportPageEvent(String loc) {
        PageEvent eventData = new PageEvent(getPageId(),"2018", loc, "2");
        DataReporter.getInstance().report(eventData);
    }

    @Override
    protected void onReportStayTime() {
        // Stay time is reported before super handles it.
        PageTimeEvent pageTimeEvent = new PageTimeEvent(getPageId(),"2018", String.valueOf(getStayTime()));
        DataReporter.getInstance().report(pageTimeEvent);
        super.onReportStayTime();
    }

    private void reportDeepCleanEvent(String loc) {
        DeepCleanEventBuilder.DeepCleanAllEvent.reportDeepCleanAllEvent(DeepCleanEventBuilder.STYPE_APP_UNSTALL, loc);
    }
}
