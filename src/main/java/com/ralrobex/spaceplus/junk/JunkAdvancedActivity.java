/*
 * Runs a deep junk scan screen with four group rows: type 0 app cache, 1 residual files, 6
 * installed apps for uninstalling and 7 big files. Tapping a row opens the matching detail screen.
 * onCreate sets things up in order: the app loader totals installed package sizes into row 6,
 * initTitles builds the rows and adapter, and initJunkEngine hands the same titles list to the
 * shared engine and starts a deep scan. Engine callbacks update row sizes and checkedSize, and app
 * install, update and uninstall events keep installedPackages and checkedSize current. When the
 * engine reports the scan ended, reportScanEnd sends the result analytics at most once per screen,
 * and the back and background paths send scanning events only before that.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.appmgr.appmanager.AppChangeListener;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.loader.AppInfoLoader;
import com.ralrobex.spaceplus.appmgr.loader.AppLoaderCallback;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.AnalyticsReporter;
import com.ralrobex.spaceplus.base.utils.analytics.TaskCountHelper;
import com.ralrobex.spaceplus.base.utils.analytics.bean.DeepCleanEventBuilder;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanEngineListener;
import com.ralrobex.spaceplus.junk.cleanmgr.EngineStartMode;
import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.engine.bean.AppCacheGroup;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildItem;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.junk.JunkScanConfig;
import com.ralrobex.spaceplus.junk.engine.task.AppCacheTask;
import com.ralrobex.spaceplus.junk.engine.task.BigFileTask;
import com.ralrobex.spaceplus.junk.engine.task.ResidualFileTask;
import com.ralrobex.spaceplus.junk.listener.OnItemClickListener;
import com.ralrobex.spaceplus.junk.state.ScanStateHub;
import com.ralrobex.spaceplus.junk.state.ScanStateListener;
import com.ralrobex.spaceplus.util.AppStateManager;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.ScreenStateListener;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class JunkAdvancedActivity extends BaseActivity implements CleanEngineListener, ScanStateListener {

    static final String TAG = JunkAdvancedActivity.class.getSimpleName();

    /**
     * initTitles calls setLayoutManager on this view, so it must be filled from the layout before
     * initTitles runs.
     */
    @ViewInject(id = R.id.gg)
    RecyclerView recyclerView;
    /**
     * These rows are shared by reference with the engine's scan config and with the detail
     * screens, and the adapter position of a row is its index here.
     */
    List<JunkGroupTitle> titles;
    AppInfoLoader appLoader = new AppInfoLoader();
    /**
     * Holds the loader's packages plus those added by install and update events; its size becomes
     * the uninstall count in the end report.
     */
    ArrayList<InstalledPackageInfo> installedPackages = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * Sum of totalSize over installedPackages, recomputed only by refreshInstalledSize; added to
     * checkedSize and junkSize in pushed and reported totals.
     */
    long installedSize = 0l;
    /**
     * Last size reported by the engine, lowered when an uninstalled package had cache children;
     * passed on to the detail screens.
     */
    long checkedSize;
    /**
     * Last installed total written into row 6, kept so an unchanged total does not refresh the row
     * again.
     */
    long uninstallTotal;
    long startTime;
    private HeaderRecyclerAdapter adapter;
    JunkCleanEngine junkEngine;
    /**
     * Guard for reportScanEnd; once true, later calls return at once.
     */
    volatile boolean finished = false;
    boolean hasResult = false;
    private int titleColor;
    /**
     * The readed value from onScanFinished, used in the reported total together with
     * installedSize.
     */
    private long junkSize = 0;
    private long pendingSize = 0;
    private boolean isPaused = false;
    private JunkScanConfig scanConfig = new JunkScanConfig();

    boolean isCleaning = false;
    boolean scanEnded = false;
    boolean reportEnabled = true;
    /**
     * Set together with finished in reportScanEnd; while false, back presses and backgrounding
     * send scanning events.
     */
    boolean reportSent = false;

    /**
     * pageId falls back to "2001" in getPageId while unset; scanEntry is changed by setEntryType
     * and sent with every scan event.
     */
    private static String pageId;//界面ID
    private static String entryType = "1";
    private static String scanEntry = "1";//扫描入口



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initTitles, which uses recyclerView.
        setContentView(R.layout.ai);
        getTitleBar().setBackVisible(true);
        getTitleBar().setTitleVisible(true);
        // The loader is prepared before loadApps is called on it.
        appLoader.prepare();
        AppManagerHub.getInstance().addListener(appChangeListener);
        scheduleInit();
        appLoader.loadApps(new AppLoaderCallback() {
            @Override
            public void onSourceStart(int source, String name) {

            }

            @Override
            public void invokeCallback(int source, List<InstalledPackageInfo> installedPackageInfoList) {
                // installedSize is zeroed here and is not recomputed until refreshInstalledSize
                // runs on an install or update event.
                installedSize = 0;
                installedPackages.clear();
                installedPackages.addAll(installedPackageInfoList);
                long installedTotal = 0;
                // For example, packages of 10, 20 and 30 MB give 60 MB; if uninstallTotal is
                // already 60 MB, row 6 is left as it is.
                for (int j = 0; j < installedPackageInfoList.size(); j++) {
                    installedTotal += installedPackageInfoList.get(j).totalSize;
                }
                if (uninstallTotal != installedTotal) {
                    uninstallTotal = installedTotal;
                    updateTitleSize(6, uninstallTotal);
                }
            }

            @Override
            public void onLoadProgress(int source, List<InstalledPackageInfo> installedPackageInfoList, String pkg, int index, int count) {

            }

            @Override
            public void onSourceEnd(int source) {

            }
        });
        // titles must exist before initJunkEngine, because the scan config takes this list;
        // ScanStateHub is registered before the scan starts so its callbacks reach this screen.
        initTitles();
        ScanStateHub.register(this);
        initJunkEngine();
        // startTime is the base for the scan cost in reportScanEnd and the spent time in
        // reportScanning.
        startTime = System.currentTimeMillis();
        AnalyticsReporter.startTimer();    //新的报点作统计
        reportScanNew("1");
        reportScanStart();
        setPageTitle(R.string.yz);
        // Unregistered again in onStop and onDestroy.
        AppStateManager.getInstance().register(foregroundListener);

    }

    /**
     * The rows are added in the order 0, 1, 6, 7, so positions 0 to 3 map to those types in the
     * click handler below.
     */
    private void initTitles() {
        titles = new ArrayList<>();
        JunkGroupTitle title;
        title = new JunkGroupTitle();
        title.iconResId = R.drawable.pe;
        title.icon = ResourceUtils.getDrawable(R.drawable.eu);
        title.name = getString(R.string.o5);
        title.description = getString(R.string.h1);
        title.type = 0;
        titles.add(title);
        title = new JunkGroupTitle();
        title.iconResId = R.drawable.ph;
        title.icon = ResourceUtils.getDrawable(R.drawable.ey);
        title.name = getString(R.string.ob);
        title.description = getString(R.string.py);
        title.type = 1;
        titles.add(title);
        title = new JunkGroupTitle();
        title.iconResId = R.drawable.pf;
        title.icon = ResourceUtils.getDrawable(R.drawable.ev);
        title.name = getString(R.string.o6);
        title.description = getString(R.string.h2);
        title.type = 6;
        titles.add(title);
        title = new JunkGroupTitle();
        title.iconResId = R.drawable.pg;
        title.icon = ResourceUtils.getDrawable(R.drawable.ew);
        title.name = getString(R.string.o8);
        title.description = getString(R.string.gz);
        title.type = 7;
        titles.add(title);

        adapter = new HeaderRecyclerAdapter(titles);
        JunkGroupTitleAdapter titleAdapter = new JunkGroupTitleAdapter();
        // The header adapter renders each JunkGroupTitle through the registered
        // JunkGroupTitleAdapter.
        adapter.register(JunkGroupTitle.class, titleAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        titleAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position != -1) {
                    JunkGroupTitle title = titles.get(position);
                    if (title != null) {

                        String junkType = "2";//点击类型
                        // Rows 0 and 1 open only after updateTitleSize set state to 1 and children
                        // exist; row 6 needs a size above zero; row 7 opens every time. When
                        // nothing opens, junkType stays "2".
                        if (title.type == 0) {
                            if (title.state >= 1 && title.getChildren() != null
                                    && title.getChildren().size() > 0) {
                                JunkAdvancedAppCacheActivity.start(JunkAdvancedActivity.this, 1, titles, title, checkedSize, junkEngine);
                                junkType = "2";

                            }
                        } else if (title.type == 1) {
                            if (title.state >= 1 && title.getChildren() != null
                                    && title.getChildren().size() > 0) {
                                junkType = "3";
                                JunkAdvancedResidualActivity.start(JunkAdvancedActivity.this, 1, junkEngine, titles, title, checkedSize);
                            }
                        } else if (title.type == 6) {
                            if (title.size > 0) {
                                junkType = "4";
                                startActivity(new Intent(context, JunkAdvancedUninstallActivity.class));
                            }
                        } else if (title.type == 7) {
                            junkType="6";
                            JunkAdvancedBigFilesActivity.start(JunkAdvancedActivity.this, 1, junkEngine, titles, title, checkedSize);

                        }

                        // The click event is sent for every tap on a non-null row, whether or not
                        // a screen was opened.
                        PageEvent event = new PageEvent(getPageId(), "2009", junkType, "2");
                        DataReporter.getInstance().report(event);
                    }
                }
            }
        });
        titleColor = ResourceUtils.getColor(R.color.pt);
    }

    /**
     * The engine is a shared instance, so the config carrying this screen's callback and titles is
     * removed in onDestroy.
     */
    private void initJunkEngine() {
        junkEngine = JunkCleanEngine.getInstance();
        scanConfig.callback = this;
        scanConfig.titles = titles;
        junkEngine.addScanConfig(scanConfig);
        junkEngine.startScan(EngineStartMode.MODE_DEEP);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration pairs with the unregister in onStop, so state changes are seen only while
        // the screen is started.
        AppStateManager.getInstance().register(foregroundListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppStateManager.getInstance().unregister(foregroundListener);
    }

    @Override
    public void onScanStart() {
        Log.e(TAG, "onScanStart==");
    }

    @Override
    public void onMessage(String message) {
        Log.e(TAG, message);
    }

    @Override
    public void onScanFinished(boolean ok, final List<JunkChildItem> junkFoundList, long totalOrigin, long readed, long needIgnore,
                               long totalReaded) {
        // The flattening runs on a new thread. It appends every non-empty subItems list of the
        // found items to the same list; an item A with two sub-items and an item B with none add
        // two entries. The loop reads only the original entries, because addAll runs after it
        // ends.
        junkSize = readed;
        new Thread() {
            @Override
            public void run() {
                List<JunkChildItem> list = new ArrayList<>();
                for (int j = 0; j < junkFoundList.size(); j++) {
                    JunkChildItem junkItem = junkFoundList.get(j);
                    if (junkItem.subItems != null && junkItem.subItems.size() > 0) {
                        list.addAll(junkItem.subItems);
                    }
                }
                if (list.size() > 0) {
                    junkFoundList.addAll(list);
                }
            }
        }.start();
    }


    @Override
    public void onCheckSize(long size) {
        // Unlike onCheckedSize, this pushes the engine size alone without adding installedSize.
        this.checkedSize = size;
        onSizeUpdated(size);
        Log.e(TAG, size + ":checkSize");
    }

    public void onSizeUpdated(long checkedSize) {

    }

    @Override
    public void onCleanStart() {
    }


    @Override
    public void onCleanProgress(int type, int position) {
    }

    @Override
    public void onCleanStep(int type) {
    }

    @Override
    public void onPathFound(long size, String path) {
    }

    @Override
    public void onScanProgress(int position) {
    }

    @Override
    public void onGroupSize(int junkType, long size) {
        // Engine group sizes go through the same row update as the installed total.
        updateTitleSize(junkType, size);
    }

    @Override
    public void onCleanFinished() {

    }

    @Override
    public void onScanEnded() {
        // Sets scanEnded, then sends the one-time end report.
        scanEnded = true;
        reportScanEnd();
    }

    /**
     * Only the first row whose type matches is changed. Setting state to 1 is what lets rows 0 and
     * 1 open on tap; for example, type 6 updates the row at index 2.
     */
    final void updateTitleSize(int type, long size) {
        for (int i = 0; i < titles.size(); i++) {
            JunkGroupTitle title = titles.get(i);
            if (title.type == type) {
                title.state = 1;
                title.size = size;
                title.sizeText = SizeFormatter.formatSize(size);
                adapter.notifyGroupChanged(i);
                break;
            }
        }
    }

    /**
     * Keeps installedPackages in step with package changes and takes uninstalled cache out of
     * checkedSize.
     */
    AppChangeListener appChangeListener = new AppChangeListener() {
        @Override
        public void onAppInstall(List<InstalledPackageInfo> packages) {
            // Only the first package of an install batch is added, and only when its package name
            // is not empty.
            if (packages != null && packages.size() > 0) {
                InstalledPackageInfo info = packages.get(0);
                if (!ResourceUtils.isEmpty(info.packageName)) {
                    installedPackages.add(info);
                    refreshInstalledSize();
                }
            }
        }

        @Override
        public void onAppUpdate(List<InstalledPackageInfo> oldPackages, List<InstalledPackageInfo> packages) {
            if (packages != null && packages.size() > 0) {
                // The first new package is removed and added again, so it ends up at the end of
                // the list.
                installedPackages.remove(packages.get(0));
                installedPackages.add(packages.get(0));
                refreshInstalledSize();
            }
        }

        @Override
        public void onAppUninstall(String pkg) {
            if (!ResourceUtils.isEmpty(pkg)) {
                AppCacheTask cacheTask = TaskCountHelper.getInstance().getTask(AppCacheTask.class);
                if (cacheTask != null) {
                    AppCacheGroup cacheGroup = cacheTask.getGroup(pkg);
                    if (cacheGroup != null) {
                        // The uninstalled package's cache child sizes are taken off checkedSize
                        // before its group is dropped from the task. No size update is pushed from
                        // here.
                        for (int i = 0; i < cacheGroup.children.size(); i++) {
                            checkedSize -= cacheGroup.children.get(i).size;
                        }
                        cacheTask.removeAll(cacheGroup);
                    }
                }
            }
        }

        @Override
        public void onInstallError(int code, String pkg) {

        }

        @Override
        public void onUninstallError(int code, String pkg) {

        }
    };


    /**
     * Runs the size push on the UI thread, and only when the sum is above zero.
     */
    final void refreshInstalledSize() {
        installedSize = sumInstalledSize(installedPackages);
        if (installedSize > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSizeUpdated(checkedSize + installedSize);
                }
            });


        }
    }

    /**
     * Adds totalSize of each entry; an empty list gives 0.
     */
    private long sumInstalledSize(List<InstalledPackageInfo> installedList) {
        long size = 0l;
        for (int i = 0; i < installedList.size(); i++) {
            size += installedList.get(i).totalSize;
        }
        return size;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the scan and removing the config keeps the shared engine from calling back into
        // this screen after it is destroyed.
        if (junkEngine != null) {
            junkEngine.stopScan();
            junkEngine.removeScanConfig(scanConfig);
        }
        AppManagerHub.getInstance().removeListener(appChangeListener);
        ScanStateHub.unregister(this);
        AppStateManager.getInstance().unregister(foregroundListener);
    }

    private void scheduleInit() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //do nothing
            }
        });
    }

    @Override
    public void onCheckedSize(long size) {
        this.checkedSize = size;
        // Pushes the engine size plus installedSize, e.g. 40 MB checked and 60 MB installed give
        // 100 MB.
        onSizeUpdated(this.checkedSize + this.installedSize);
    }

    @Override
    public void onGroupChanged(int group) {

        // Groups 0, 1 and 7 redraw all rows; group 6 and any other value are ignored.
        switch (group) {
            case 0:
                adapter.refreshAll();
                break;
            case 1:
                adapter.refreshAll();
                break;
            case 7:
                adapter.refreshAll();
                break;
            default:
                break;
        }
    }

    /**
     * Each state change sends page event "7". Before the end report it also marks the app as
     * backgrounded and sends scanning action "5".
     */
    private ScreenStateListener foregroundListener = new ScreenStateListener() {
        @Override
        public void onStateChanged() {
            PageEvent event = new PageEvent(getPageId(), "2009", "7", "2");
            DataReporter.getInstance().report(event);
            if (!reportSent) {
                AnalyticsReporter.onAppBackground();
                reportScanning("5");

            }
        }
    };


    @Override
    protected boolean onBackKeyPressed() {
        return onExit(false);
    }

    @Override
    public boolean onTitleBackPressed() {
        return onExit(true);
    }

    /**
     * fromTitleBar is true for the title-bar back and false for the back key. It picks event "8" or
     * "5" and scanning action "4" or "3". Returning true marks the press as handled.
     */
    private boolean onExit(boolean fromTitleBar) {
        if (fromTitleBar) {
            PageEvent event = new PageEvent(getPageId(), "2009", "8", "2");
            DataReporter.getInstance().report(event);
        } else {
            PageEvent event = new PageEvent(getPageId(), "2009", "5", "2");
            DataReporter.getInstance().report(event);
        }
        // The timer is stopped on every exit, before finish, whether or not the end report was
        // sent.
        AnalyticsReporter.stopTimer();
        if (!reportSent) {//回退行为报点
            if (fromTitleBar) {
                reportScanning("4");
            } else {
                reportScanning("3");
            }
        }
        finish();
        return true;
    }

    @Override
    protected void onPageExit() {
        // Sends how long the page was shown before the base class handles the exit.
        PageTimeEvent timeEvent = new PageTimeEvent(getPageId(), "2009", String.valueOf(getPageStayTime()));
        DataReporter.getInstance().report(timeEvent);
        super.onPageExit();
    }


    private static int[] tmpPosition = new int[2];

    public static String getPageId() {
        // Defaults the page id lazily, so a value set through setPageId wins if it comes first.
        if (pageId == null) {
            pageId = "2001";
        }
        return pageId;
    }

    public static void setPageId(String page) {
        pageId = page;
    }

    /**
     * 设置来源入口
     *
     * @param para
     */
    public static void setAnalyticsPrefix(String para) {
        // Stored in the static AnalyticsReporter.entrySource, so it applies beyond this screen.
        AnalyticsReporter.entrySource = para;
    }


    /**
     * 设置扫描入口
     *
     * @param typeId
     */
    public static void setEntryType(String typeId) {
        // Static, so it must be set before this screen starts sending scan events.
        scanEntry = typeId;
    }

    //------------------------------------行为报点start---------------------------------------------------


    /**
     * 行为报点，扫描结束
     */
    final void reportScanEnd() {
        // finished is set before any work, so a second call, even from another thread, returns at
        // once.
        if (finished) {
            return;
        }
        finished = true;
        reportSent = true;
        //扫描结束行为(新、旧)
        long cost = System.currentTimeMillis() - startTime;
        final StringBuffer scanSizeSb = new StringBuffer();
        final StringBuffer titleCountSb = new StringBuffer();
        // Builds two comma-joined lists in row order, one of "type-size" and one of "type-count".
        // With four rows each list has four entries and three commas, and the last row gets no
        // comma. Each row also sends its own events.
        for (int i = 0; i < titles.size(); i++) {
            JunkGroupTitle title = titles.get(i);

            String scanType = null;
            String sizeStr = SizeFormatter.formatPlain(title.size);
            String scanCount = "0";
            if (title.type == 0) {
                scanType = DeepCleanEventBuilder.STYPE_APP_CACHE;
                AppCacheTask appCacheTask = TaskCountHelper.getInstance().getTask(AppCacheTask.class);
                scanCount = TaskCountHelper.toCount(appCacheTask);
            } else if (1 == title.type) {
                scanType = DeepCleanEventBuilder.STYPE_APP_REDIUS;
                ResidualFileTask residualfileTask = TaskCountHelper.getInstance().getTask(ResidualFileTask.class);
                scanCount = TaskCountHelper.toCount(residualfileTask);
            } else if (6 == title.type) {
                scanType = DeepCleanEventBuilder.STYPE_APP_UNSTALL;
                // The uninstall entry reports its number of packages as its count.
                scanCount = Integer.toString(installedPackages.size());
            } else if (7 == title.type) {
                scanType = DeepCleanEventBuilder.STYPE_BIG_FILE;
                BigFileTask bigfileTask = TaskCountHelper.getInstance().getTask(BigFileTask.class);
                scanCount = TaskCountHelper.toCount(bigfileTask);
            }
            scanSizeSb.append(scanType + "-" + sizeStr);
            titleCountSb.append(scanType + "-" + scanCount);
            if (i < titles.size() - 1) {
                scanSizeSb.append(",");
                titleCountSb.append(",");
            }
            //更多行为（新）
            reportDeepCleanMore(title);
            //深度扫描结束
            reportScanEndAll(title, scanCount, title.size);

        }
        String scanSize = scanSizeSb.toString();
        String titleCount = titleCountSb.toString();
        // The total adds the scanned junk and the installed apps, e.g. 200 MB junk and 60 MB apps
        // give 260 MB.
        long total = junkSize + installedSize;
        AnalyticsReporter.reportScanResult(reportEnabled, cost, scanSize, total, titleCount);
        reportScanEndNew(cost);

    }

    /**
     * 更多行为
     */
    private void reportDeepCleanMore(JunkGroupTitle title) {
        DeepCleanEventBuilder.DeepCleanMoreEvent event = DeepCleanEventBuilder.
                createDeepCleanMoreEvent().setAction("1");

        // Row 6 sends the installed package list; the other rows send their child list, each with
        // its scan type.
        if (6 == title.type) {
            event.setPackageInfos(installedPackages).setScantype(DeepCleanEventBuilder.STYPE_APP_UNSTALL);
        } else if (7 == title.type) {
            event.setJunkChildList(title.getChildren()).setScantype(DeepCleanEventBuilder.STYPE_BIG_FILE);
        } else if (1 == title.type) {
            event.setJunkChildList(title.getChildren()).setScantype(DeepCleanEventBuilder.STYPE_APP_REDIUS);
        } else if (title.type == 0) {
            event.setJunkChildList(title.getChildren()).setScantype(DeepCleanEventBuilder.STYPE_APP_CACHE);
        }
        event.sendEvent();
    }

    /**
     * 深度扫描结束
     */
    private void reportScanEndAll(JunkGroupTitle title, String scanCount, long size) {
        // Passes the whole installed package list along with the row, its count and its size.
        DeepCleanEventBuilder.DeepCleanAllEvent.reportScanEndDeepCleanAllEvent(title, scanCount, size, installedPackages);
    }


    /**
     * 深度扫描结束（新）
     */
    private void reportScanEndNew(long time) {
        // Reports the entry, the scan cost and the same total as reportScanEnd.
        DeepCleanEventBuilder.DeepCleanNewEvent.reportScanEndDeepCleanNewEventLog(scanEntry, time, reportEnabled, junkSize + installedSize);

    }

    /**
     * 扫描行为
     */
    private void reportScanNew(String action) {
        DeepCleanEventBuilder.DeepCleanNewEvent.reportScanDeepCleanNewEventLog(scanEntry, action);
    }

    /**
     * 扫描过程中加入活跃上报
     */
    private void reportScanning(String action) {
        // Spent time is measured from startTime set in onCreate.
        long spentTime = System.currentTimeMillis() - startTime;
        DeepCleanEventBuilder.DeepCleanNewEvent.reportScanningDeepCleanNewEventLog(scanEntry, action, spentTime);

    }

    /**
     * 深度扫描开始行为
     */
    private void reportScanStart() {
        DeepCleanEventBuilder.DeepCleanAllEvent.reportScanStartDeepCleanAllEvent();
    }
    //------------------------------------行为报点stop---------------------------------------------------
}
