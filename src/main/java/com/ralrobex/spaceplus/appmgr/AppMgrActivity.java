/*
 * Shows the installed apps in a four-tab pager, with a header for the app count and total size,
 * and lets the user uninstall or move the apps selected on the current tab. AppManagerHub loads
 * the app list and calls packageListener. The listener copies the list into installedPackages,
 * refreshes the header and pushes the list to every tab fragment. loadTabData then writes usage
 * counts or last-open times, read from the bound SecularService, into the entries shown on tabs 3
 * and 2. A batch uninstall copies UninstallQueue.selectedApps into two static lists, and the
 * uninstall tip dialog appears once every app of the batch is gone. loadState registers the
 * listeners, receivers and service binding, and onDestroy releases them.
 */
package com.ralrobex.spaceplus.appmgr;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.appmgr.adapter.AppPagerAdapter;
import com.ralrobex.spaceplus.appmgr.adapter.UninstallQueue;
import com.ralrobex.spaceplus.appmgr.appmanager.AppChangeListener;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageMonitor;
import com.ralrobex.spaceplus.appmgr.appmanager.UninstallSupport;
import com.ralrobex.spaceplus.appmgr.appmanager.UsageCounter;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.dialog.UninstallTipDialogFragment;
import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.appmgr.service.IUsedMoniterService;
import com.ralrobex.spaceplus.appmgr.storage.ExternalStorageChecker;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.appmgr.view.CategoryTabStrip;
import com.ralrobex.spaceplus.applock.AppLockBootstrap;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.strategy.SecularService;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.MonitorAccessibilityService;
import com.ralrobex.spaceplus.boost.accessibility.AccessibilitySupport;
import com.ralrobex.spaceplus.boost.accessibility.BoostReporter;
import com.ralrobex.spaceplus.boost.view.BoostGuideDialog;
import com.ralrobex.spaceplus.main.MainActivity;
import com.ralrobex.spaceplus.setting.rate.RateHelper;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.analytics.AnalyticsLogger;
import com.tcl.framework.log.NLog;
import com.tcl.framework.notification.NotificationCenter;
import com.tcl.mig.commonframework.common.inject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppMgrActivity extends BaseActivity implements View.OnClickListener {
    private final String tag = AppMgrActivity.class.getSimpleName();
    /**
     * The activity's own copy of the app list. onAppsLoaded replaces it whole, and install and
     * uninstall callbacks edit it. The fragments receive it through setPackageInfos, and
     * loadTabData writes usage values into its elements.
     */
    ArrayList<InstalledPackageInfo> installedPackages = new ArrayList<InstalledPackageInfo>();
    /**
     * True only while the service is connected and asInterface returned non-null; both loaders
     * check it before touching usageService.
     */
    AtomicBoolean usageLoaded = new AtomicBoolean(false);
    /**
     * Mirrors whether UninstallQueue.selectedApps is non-empty after the last list update, so
     * onResume can show or hide the bottom bar without recomputing.
     */
    boolean needRefresh = false;
    public static String entryTag = null;
    /**
     * Apps of the current uninstall batch that are still installed; null when no batch is running.
     * The tip may show only when this is null or empty.
     */
    static List<InstalledPackageInfo> selectedUninstallList = null;
    /**
     * The whole batch as selected, handed to the tip dialog. It stays full while
     * selectedUninstallList shrinks, and is replaced by a fresh list once the tip has shown.
     */
    static List<InstalledPackageInfo> uninstallTipList = new LinkedList<InstalledPackageInfo>();
    /**
     * One shared instance, so handler.removeCallbacks in onClick cancels exactly the check that
     * scheduleUninstallCheck posted.
     */
    private static Runnable checkUninstallRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps only the apps still installed, so the tip can show once all are gone.
            if (selectedUninstallList != null) {
                Iterator<InstalledPackageInfo> it = selectedUninstallList.iterator();
                while (it.hasNext()) {
                    // A null lookup means the hub no longer has the package. Pruning here posts no
                    // tip; the next showUninstallTipDelayed, from onResume, finds the emptied
                    // list.
                    if (AppManagerHub.getInstance().getAppInfo(it.next().packageName) == null) {
                        it.remove();
                    }
                }
            }
        }
    };
    /**
     * Set by onResume and cleared by onPause; the delayed tip runnable checks it so the dialog is
     * only shown while the activity is in the foreground.
     */
    boolean resumed = false;
    /**
     * Cleared when a batch starts while fast uninstall through accessibility is active. Nothing in
     * this class sets it back to true, so this instance shows no more tips after such a batch.
     */
    boolean tipEnabled = true;
    /**
     * Set when the user is sent to the accessibility settings; the next onResume shows the boost
     * guide dialog once and clears it.
     */
    private boolean boostPending = false;
    /**
     * One fragment per tab, indexed by tab position 0 to 3. updateTabsDelayed replaces the whole
     * list with new fragments.
     */
    List<AppTabFragment> pageFragments;
    private AppPagerAdapter pagerAdapter;
    @ViewInject(id = R.id.eh)
    ViewPager viewPager;
    @ViewInject(id = R.id.ee)
    TextView appCountText;
    @ViewInject(id = R.id.eg)
    TextView totalSizeText;
    @ViewInject(id = R.id.ec)
    CategoryTabStrip tabStrip;
    @ViewInject(id = R.id.ef)
    TextView titleText;
    @ViewInject(id = R.id.ei)
    RelativeLayout boostBanner;
    @ViewInject(id = R.id.ej)
    ImageView menuButton;
    @ViewInject(id = R.id.el)
    Button boostButton;
    @ViewInject(id = R.id.ek)
    LinearLayout bottomBar;
    @ViewInject(id = R.id.r7)
    ImageView moveIcon;
    @ViewInject(id = R.id.eb)
    RelativeLayout moveBanner;
    /**
     * Binds SecularService to obtain the usage service that loadUsageCounts and loadLastOpenTimes
     * query.
     */
    private ServiceConnection secularConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            usageService = IUsedMoniterService.Stub.asInterface(service);
            // The flag is true only for a non-null interface, so a failed conversion leaves the
            // loaders returning empty maps.
            usageLoaded.set(usageService != null);
            // Usage read before the connection was empty: read it again for the shown tab.
            usageCountMap = null;
            lastOpenTimeMap = null;
            loadTabData(selectedTab);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The flag is cleared before the reference is dropped. The cached maps are kept, so
            // tabs keep their last values until a new connection clears them.
            usageLoaded.set(false);
            usageService = null;
        }
    };
    /**
     * appCount and totalSize hold the header values so onSaveInstanceState can store them.
     */
    int appCount = 0;
    String totalSize = "";
    /**
     * Current tab index 0 to 3. It is set from the intent, from saved state and by page changes,
     * and it decides which data loadTabData loads and which page id the reports use.
     */
    int selectedTab = 0;
    /**
     * The three receivers below are registered in loadState and unregistered in onDestroy.
     */
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver uninstallCompleteReceiver;
    private BroadcastReceiver appUsageReceiver;
    /**
     * Receives AppManagerHub callbacks and keeps installedPackages, the header and the fragments
     * in step with them.
     */
    private AppChangeListener packageListener = new AppChangeListener() {
        @Override
        public void onAppsLoaded(List<InstalledPackageInfo> list) {
            installedPackages.clear();
            installedPackages.addAll(list);
            update();
        }

        @Override
        public void onAppInstalled(InstalledPackageInfo info) {
            // Removing first keeps an entry equal to info from being listed twice; the new object
            // takes the last position.
            installedPackages.remove(info);
            installedPackages.add(info);
            update();
        }

        @Override
        public void onAppUpdate(List<InstalledPackageInfo> oldPackages, List<InstalledPackageInfo> packages) {
            // An update is treated as an install of its first new entry. packages must hold at
            // least one entry; any other entries and oldPackages are not used.
            onAppInstalled(packages.get(0));
        }

        @Override
        public void onAppUninstalled(InstalledPackageInfo info) {
            installedPackages.remove(info);
            // Also drops the app from the shared selection, so update can hide the bottom bar once
            // nothing selected is left.
            UninstallQueue.selectedApps.remove(info);
            update();
            // The last app of the batch is gone: the tip can show now.
            if (selectedUninstallList != null && selectedUninstallList.remove(info)
                    && selectedUninstallList.isEmpty()) {
                showUninstallTipDelayed();
            }
        }

        // Recomputes the header from installedPackages, gives the same list to all four fragments,
        // reapplies usage data for the shown tab and sets the bottom bar from the remaining
        // selection.
        private void update() {
            appCount = installedPackages.size();
            totalSize = getTotalSizeText();
            appCountText.setText(appCount + "");
            totalSizeText.setText(totalSize);
            for (AppTabFragment fragment : pageFragments) {
                fragment.setPackageInfos(installedPackages);
            }
            // Runs after setPackageInfos so that usage values land on the entries the fragments
            // now hold.
            loadTabData(selectedTab);
            needRefresh = !UninstallQueue.selectedApps.isEmpty();
            setTabBarVisible(needRefresh);
        }
    };

    /**
     * usageCountMap and lastOpenTimeMap cache per-package data, where null means not read yet.
     * Each is filled the first time tab 3 or tab 2 loads and reset to null when the service
     * connects.
     */
    Map<String, Integer> usageCountMap;
    Map<String, Long> lastOpenTimeMap;
    IUsedMoniterService usageService;
    /**
     * Text of the single item in the more-menu popup: one of R.string.dd, dc or du.
     * onPopupItemClicked compares the item text against these strings to pick the action, so it
     * must match one of them exactly.
     */
    private String boostButtonState;
    private PopupWindow moreMenuPopup;
    private TextView popupItemText;
    private long startTime;
    /**
     * Language at load time; onResume compares it with the current language to rebuild the tabs
     * after a locale change.
     */
    private String currentLanguage;
    private long pageStartTime;

    /**
     * Created while the activity is constructed, so its posted and delayed work runs on that
     * thread's looper.
     */
    Handler handler = new Handler();

    /**
     * Order matters here. readIntentExtras fills entrySource and entryFunc before initViews passes
     * them to the fragments, and initViews creates pageFragments before loadState pushes restored
     * data to them and calls getTabCount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        setPageTitle(R.string.yv);
        readIntentExtras();
        initViews();
        loadState(savedInstanceState);
        // Reports page 4016 with an empty type, the opening counterpart of the
        // reportEditEvent(true) sent when the move screen is opened.
        reportEditEvent(false);
    }

    /**
     * Builds the four tab fragments with the entry extras, attaches them to the pager and tab
     * strip, and routes the move and boost controls to onClick.
     */
    private void initViews() {
        setupSdCardBanner();
        pageFragments = new ArrayList<AppTabFragment>(4);
        pageFragments.add(AppTabFragment.newInstance(0, entrySource, entryFunc));
        pageFragments.add(AppTabFragment.newInstance(1, entrySource, entryFunc));
        pageFragments.add(AppTabFragment.newInstance(2, entrySource, entryFunc));
        pageFragments.add(AppTabFragment.newInstance(3, entrySource, entryFunc));

        pagerAdapter = new AppPagerAdapter(getSupportFragmentManager(),
                pageFragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every fragment attached, so a fragment that is off
        // screen still holds the list it was last given.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old index is kept before selectedTab is overwritten so reportTabSwitch gets
                // both ends of the switch.
                int old = selectedTab;
                selectedTab = position;
                reportTabSwitch(old, position);
                loadTabData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabStrip.setViewPager(viewPager);
        boostButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        // This view shares onClick, where its id moves the current tab's selected apps.
        findViewById(R.id.eo).setOnClickListener(this);
        titleText.setText(ResourceUtils.getString(R.string.dm) + ":");
    }

    /**
     * Picks the first tab, restores or loads the app list, then registers the listener, service
     * binding, event subscriber and receivers, starts the timers and reports the page opening.
     */
    private void loadState(Bundle savedInstanceState) {

        if (getIntent() != null) {
            // An index outside 0 to count-1 is ignored. With four tabs, an extra of 5 or -1 leaves
            // selectedTab at 0.
            int tabIndex = getIntent().getIntExtra("selected_tab_index", 0);
            int count = getTabCount();
            if (tabIndex >= 0 && tabIndex < count) {
                selectedTab = tabIndex;
            }
        }


        // On a fresh start the load is posted, so it runs after loadState returns; by then
        // packageListener is registered at the addListener call below and receives onAppsLoaded.
        if (savedInstanceState == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AppManagerHub.getInstance().loadAppList(true);
                }
            });
        } else {
            // Restores only while the list is empty. The saved tab replaces the one taken from the
            // intent. The bundle holds these keys only if the hub was loaded when it was saved;
            // otherwise packageInfos is null and the list is loaded again.
            if (installedPackages.isEmpty()) {
                ArrayList<InstalledPackageInfo> packageInfos = savedInstanceState
                        .getParcelableArrayList("package_infos");
                if (packageInfos != null && !packageInfos.isEmpty()) {
                    installedPackages.addAll(packageInfos);
                    for (AppTabFragment fragment : pageFragments) {
                        fragment.setPackageInfos(packageInfos);
                    }

                    appCountText.setText(savedInstanceState.getInt("app_num") + "");
                    totalSizeText.setText(savedInstanceState.getString("app_total_size"));
                    appCount = savedInstanceState.getInt("app_num");
                    totalSize = savedInstanceState.getString("app_total_size");
                    selectedTab = savedInstanceState.getInt("current_label_select");
                } else {
                    AppManagerHub.getInstance().loadAppList(false);
                }
            }
        }

        tabStrip.setCurrentPosition(selectedTab);
        AppManagerHub.getInstance().addListener(packageListener);
        ActivityLauncher.bindServiceSafely(this, new Intent(this, SecularService.class), secularConnection);
        NotificationCenter.defaultCenter().subscriber("event_appmgr", eventSubscriber);
        packageReceiver = AppManagerHub.getInstance().registerPackageReceiver(this);
        uninstallCompleteReceiver = AppManagerHub.getInstance().registerUninstallReceiver(this);
        appUsageReceiver = AppUsageMonitor.getInstance().register(this);
        // startTime measures the whole visit for reportTabTime. pageStartTime is reset on each
        // reported tab switch.
        startTime = System.currentTimeMillis();
        pageStartTime = startTime;
        currentLanguage = getResources().getConfiguration().locale.getLanguage();
        updateBoostButton();

        PageEvent event = new PageEvent(entrySource, "4001", "", "1");
        DataReporter.getInstance().report(event);
    }

    /**
     * Returns 0 until initViews creates the fragments, so the index checks in loadState and
     * onClick reject every index before then.
     */
    final int getTabCount() {
        return pageFragments != null ? pageFragments.size() : 0;
    }

    /**
     * Subscribed to "event_appmgr" in loadState; onDestroy unsubscribes it and sets it to null so
     * it is released once.
     */
    private AppMgrEventSubscriber eventSubscriber = new AppMgrEventSubscriber(this);

    /**
     * Dispatches by view id. The ids below belong to moveBanner, moveIcon, boostBanner, menuButton
     * and boostButton, plus the R.id.eo view found in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the banner and its icon open AppMoveActivity with the current tab and entry
            // extras, then report 4016 with type "1".
            case R.id.eb:
            case R.id.r7:
                final Intent intent = new Intent(this, AppMoveActivity.class);
                intent.putExtra("selected_tab_index", selectedTab);
                intent.putExtra("extra_entry", entrySource);
                intent.putExtra("extra_entry_func", entryFunc);
                ActivityLauncher.startActivitySafely(this, intent);
                reportEditEvent(true);
                break;
            case R.id.ei:
                // Allows fast uninstall again and sends the user to the accessibility settings;
                // boostPending makes the next onResume show the guide dialog.
                BoostReporter.setFastUninstallDisabled(false);
                BoostReporter.openAccessibilitySettings(this);
                boostPending = true;
                PageEvent pageEvent = new PageEvent(entrySource, "4013", "1", "1");
                DataReporter.getInstance().report(pageEvent);
                break;
            case R.id.ej:
                if (boostBanner != null) {
                    boostBanner.setVisibility(View.GONE);
                    // The close time is stored in seconds, from milliseconds divided by 1000.
                    BoostReporter.setBannerClosedTime(System.currentTimeMillis() / 1000L);
                }
                PageEvent closeEvent = new PageEvent(entrySource, "4013", "2", "2");
                DataReporter.getInstance().report(closeEvent);
                break;
            case R.id.el:
                // Fast uninstall counts as active only when the accessibility service is enabled
                // and fast uninstall is not switched off.
                boolean enabled = BoostReporter.isAccessibilityServiceEnabled(context, this.getPackageName(), MonitorAccessibilityService.class.getName());
                boolean uninstallEnabled = !BoostReporter.isFastUninstallDisabled();
                // Cancels a pending check before the batch lists are replaced below.
                handler.removeCallbacks(checkUninstallRunnable);
                // fast uninstall through accessibility needs no uninstall tip
                if (enabled && uninstallEnabled) {
                    tipEnabled = false;
                }
                int index = viewPager.getCurrentItem();
                int count = getTabCount();
                // The bounds check keeps the call off a missing fragment when the pager reports an
                // index outside 0 to count-1.
                if (index >= 0 && index < count) {
                    pageFragments.get(index).uninstallSelected(index, entrySource,
                            entryFunc);
                }

                // The copy is taken after uninstallSelected returns, so it reflects
                // UninstallQueue.selectedApps as that call leaves it. With three apps selected,
                // three onAppUninstalled callbacks empty selectedUninstallList, and the tip then
                // lists all three from uninstallTipList.
                selectedUninstallList = new ArrayList<InstalledPackageInfo>();
                uninstallTipList.clear();
                selectedUninstallList.addAll(UninstallQueue.selectedApps);
                uninstallTipList.addAll(UninstallQueue.selectedApps);
                // Type "5" marks an uninstall through accessibility, "6" the normal path.
                reportToggleEvent(enabled && uninstallEnabled);
                break;
            case R.id.eo:
                // Moves the current tab's selected apps, then reports 4010 and sends a tracker
                // event with a fixed label.
                int currentTab = viewPager.getCurrentItem();
                int tabCount = getTabCount();
                if (currentTab >= 0 && currentTab < tabCount) {
                    pageFragments.get(currentTab).moveSelected(currentTab);
                }
                PageEvent moveEvent = new PageEvent(entrySource, "4010", "1", "2");
                DataReporter.getInstance().report(moveEvent);
                SpaceApplication.getInstance().getTracker()
                        .send(AnalyticsLogger.buildEvent("\u5e94\u7528\u7ba1\u7406-\u79fb\u52a8\u5e94\u7528"));
                break;
        }
    }

    /**
     * Shows the move banner with margins when external storage is ready. Otherwise the margins
     * drop to 0 and the banner is hidden, so it leaves no gap. Both branches require the banner's
     * layout params to be CoordinatorLayout params, or the cast fails.
     */
    private void setupSdCardBanner() {
        if (isExternalStorageReady()) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) moveBanner
                    .getLayoutParams();
            params.topMargin = params.bottomMargin = ResourceUtils
                    .getDimensionPixelSize(R.dimen.fv);
            moveBanner.setLayoutParams(params);
            moveBanner.setVisibility(View.VISIBLE);
            moveIcon.setOnClickListener(this);
            moveBanner.setOnClickListener(this);
        } else {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) moveBanner
                    .getLayoutParams();
            params.topMargin = params.bottomMargin = 0;
            moveBanner.setLayoutParams(params);
            moveBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Page 4016 carries type "1" when the move screen is opened and an empty type otherwise.
     */
    private void reportEditEvent(boolean changed) {
        PageEvent event = new PageEvent(entrySource, "4016", changed ? "1" : "", "2");
        DataReporter.getInstance().report(event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.d, menu);
        // The more-menu item appears only where accessibility support is reported, the same check
        // that gates showMorePopup.
        MenuItem item = menu.findItem(R.id.a2w);
        if (!AccessibilitySupport.isSupported()) {
            item.setVisible(false);
        } else {
            item.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (R.id.a2w == id) {
            if (moreMenuPopup != null && moreMenuPopup.isShowing())
                moreMenuPopup.dismiss();
            else {
                // The popup is not shown while the activity is finishing, since it has to attach
                // to the activity's window.
                if (!isFinishing())
                    showMorePopup();
            }


        } else if (R.id.a2x == id) {
            AppLockBootstrap.initAppLock(this);
            PageEvent pageEvent = new PageEvent(entrySource, "4015", "1", "2");
            DataReporter.getInstance().report(pageEvent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Reconciles the screen with anything that changed while the activity was away: bottom bar,
     * usage data, boost guide, button label and banner from the accessibility state, the pending
     * uninstall tip and the tab titles after a language change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        UninstallManager.getInstance().checkPending();
        if (needRefresh) {
            setTabBarVisible(true);
        } else {
            setTabBarVisible(false);
        }

        loadTabData(selectedTab);

        if (boostPending) {
            // boost popup show.
            BoostGuideDialog.getInstance().show();
            boostPending = false;
        }
        // The two branches below set the labels directly. The branch where fast uninstall is
        // active schedules no check.
        if (BoostReporter.isAccessibilityServiceEnabled(this, this.getPackageName(), MonitorAccessibilityService.class.getName())) {
            boostBanner.setVisibility(View.GONE);
            if (!BoostReporter.isFastUninstallDisabled()) {
                boostButtonState = ResourceUtils.getString(R.string.dc);
                boostButton.setText(ResourceUtils.getString(R.string.de));
            } else {
                // Accessibility is on but fast uninstall is off, so normal uninstalls run and the
                // batch is checked again after 3 seconds.
                scheduleUninstallCheck();
            }

        } else {
            if (AccessibilitySupport.isSupported()) {
                if (BoostReporter.shouldShowBanner()) {
                    boostBanner.setVisibility(View.VISIBLE);
                    boostBanner.setOnClickListener(this);
                    reportBoostShown();
                }
                boostButtonState = ResourceUtils.getString(R.string.dd);
            }

            // Without the accessibility service the button always shows the normal uninstall
            // label.
            boostButton.setText(ResourceUtils.getString(R.string.dn));
            scheduleUninstallCheck();
        }
        // Tried on every resume; the posted runnable decides whether anything shows.
        showUninstallTipDelayed();
        NLog.i(tag, " onResume showUninstallComplete()");
        String currentLang = getResources().getConfiguration().locale.getLanguage();
        // After a language change the tabs are rebuilt with skipPostLoad true, which reuses the
        // current list. The setViewPager call below runs before the posted rebuild, which sets it
        // again with the new adapter.
        if (currentLanguage != null && !currentLanguage.equalsIgnoreCase(currentLang)) {
            updateTabsDelayed(true);
            tabStrip.setViewPager(viewPager);
        }

    }

    /**
     * After 1 second, shows the tip only if the activity is still resumed and not finishing, tips
     * are enabled, the batch list is non-empty and no app of the batch is left. It then starts
     * SecularService with the batch's package names and check type 6, and resets both lists so the
     * same batch never triggers a second tip.
     */
    final void showUninstallTipDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && resumed) {
                    if (tipEnabled) {
                        if ((uninstallTipList != null && !uninstallTipList.isEmpty())) {
                            if ((selectedUninstallList == null
                                    || selectedUninstallList.isEmpty())) {
                                UninstallTipDialogFragment fragment = new UninstallTipDialogFragment();
                                // A failure while showing the dialog is logged; the service start
                                // and list reset below still run.
                                try {
                                    fragment.showTip(
                                            uninstallTipList,
                                            getFragmentManager(),
                                            "UninstallTipDialogFragment", entrySource);
                                    RateHelper.onUninstallTipShown();
                                    PageEvent pageEvent = new PageEvent(entrySource, "4012", "", "3");
                                    DataReporter.getInstance().report(pageEvent);
                                } catch (Exception e) {
                                    NLog.printStackTrace(e);
                                }

                                ArrayList<String> pkgNames = new ArrayList<String>();
                                for (InstalledPackageInfo apkInfo : uninstallTipList) {
                                    pkgNames.add(apkInfo.packageName);
                                }
                                Intent intent = new Intent(AppMgrActivity.this, SecularService.class);
                                intent.putStringArrayListExtra("pkgnames", pkgNames);
                                intent.putExtra("service_check_type", 6);
                                ActivityLauncher.startServiceSafely(AppMgrActivity.this,
                                        intent);
                                // After the reset uninstallTipList is empty, so later resumes skip
                                // the tip until a new batch fills it.
                                selectedUninstallList = null;
                                uninstallTipList = new LinkedList<InstalledPackageInfo>();
                            }
                        }
                    }
                }
            }
        }, 1000);

    }

    /**
     * Posts the shared pruning runnable 3 seconds ahead; onClick cancels it when a new batch
     * starts.
     */
    private void scheduleUninstallCheck() {

        handler.postDelayed(checkUninstallRunnable, 3000);
    }


    @Override
    protected void onStop() {
        // Visit time is not reported for a stop caused by the trip to the accessibility settings.
        // The flag is cleared there, so the next stop reports.
        if (!BoostReporter.isJumpingToSettings()) {
            reportTabTime();
        } else {
            BoostReporter.setJumpingToSettings(false);
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is saved only once the hub has loaded; otherwise loadState finds no package_infos
        // and loads the list again.
        if (AppManagerHub.getInstance().isLoaded()) {
            outState.putParcelableArrayList("package_infos", installedPackages);
            outState.putInt("app_num", appCount);
            outState.putString("app_total_size", totalSize);
            outState.putInt("current_label_select", selectedTab);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Only tabs 2 and 3 use usage data: tab 2 last-open times, tab 3 usage counts. An empty map,
     * as returned while the service is not connected, skips both apply and refresh. Being non-null
     * it is cached too, and it is only read again after the connection callback resets it to null.
     */
    private void loadTabData(int index) {

        if (index == 3) {
            if (usageCountMap == null) {
                usageCountMap = loadUsageCounts();
            }
            if (usageCountMap.size() > 0) {
                applyUsageCounts(usageCountMap);
                pageFragments.get(index).refreshList();
            }

        } else if (index == 2) {
            if (lastOpenTimeMap == null) {
                lastOpenTimeMap = loadLastOpenTimes();
            }
            if (lastOpenTimeMap.size() > 0) {
                applyLastOpenTimes(lastOpenTimeMap);
                pageFragments.get(index).refreshList();
            }

        }

    }


    /**
     * Only apps found in the map are changed; others keep their previous lastOpenTime. With a map
     * of {a: 100} and apps a and b, a becomes 100 and b is unchanged.
     */
    private void applyLastOpenTimes(Map<String, Long> lastOpenTimeMap) {
        for (InstalledPackageInfo packageInfo : installedPackages) {
            Long openTime = lastOpenTimeMap.get(packageInfo.packageName);
            if (openTime != null) {
                packageInfo.lastOpenTime = openTime;
            }
        }
    }

    /**
     * Unlike last-open times, an app missing from the map is reset to 0. With a map of {a: 5} and
     * apps a and b, a becomes 5 and b becomes 0.
     */
    private void applyUsageCounts(Map<String, Integer> countMap) {
        for (InstalledPackageInfo packageInfo : installedPackages) {
            Integer usageCount = countMap.get(packageInfo.packageName);
            if (usageCount != null) {
                packageInfo.usedCount = usageCount.intValue();
            } else {
                packageInfo.usedCount = 0;
            }
        }
    }

    /**
     * Returns an empty map when the service is not connected or the call throws. Otherwise the
     * service fills the record list and UsageCounter groups it by package.
     */
    final Map<String, Integer> loadUsageCounts() {
        Map<String, Integer> countMap = new HashMap<String, Integer>();
        if (usageLoaded.get()) {
            try {
                ArrayList<AppUsedInfoRecord> appUsedInfoRecords = new ArrayList<AppUsedInfoRecord>();
                usageService.getReFreqList(appUsedInfoRecords);
                countMap = UsageCounter.countByPackage(appUsedInfoRecords);

            } catch (Exception e) {
            }
        }

        return countMap;

    }

    /**
     * Returns an empty map when the service is not connected or the call fails. If a package
     * appears twice in the list, the later entry's time wins in the map.
     */
    final Map<String, Long> loadLastOpenTimes() {
        Map<String, Long> countMap = new HashMap<String, Long>();
        if (usageLoaded.get()) {
            try {
                List<AppUsedFreqInfo> freqList = new ArrayList<AppUsedFreqInfo>();
                usageService.getLastAppOpenTime(freqList);
                for (AppUsedFreqInfo freqInfo : freqList) {
                    countMap.put(freqInfo.getPackageName(), freqInfo.getLastOpenTime());
                }
            } catch (Exception e) {
                NLog.e(tag, e.toString());
            }
        }

        return countMap;

    }

    /**
     * Undoes every registration from loadState. The static UninstallQueue.selectedApps is cleared,
     * so the next instance starts with no selection. The hub is released before packageListener is
     * removed, and the service binding made in loadState is released last.
     */
    @Override
    public void onDestroy() {
        if (eventSubscriber != null) {
            NotificationCenter.defaultCenter().unsubscribe(
                    "event_appmgr", eventSubscriber);
            eventSubscriber = null;
        }
        if (packageReceiver != null) {
            ReceiverUtils.unregister(this, packageReceiver);
        }

        if (uninstallCompleteReceiver != null) {
            ReceiverUtils.unregister(this, uninstallCompleteReceiver);
        }

        if (appUsageReceiver != null) {
            ReceiverUtils.unregister(this, appUsageReceiver);
            appUsageReceiver = null;
        }
        AppUsageMonitor.getInstance().release();
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
            moreMenuPopup = null;
        }
        super.onDestroy();
        UninstallQueue.selectedApps.clear();
        AppManagerHub.getInstance().release();
        AppManagerHub.getInstance().removeListener(packageListener);
        UninstallManager.getInstance().release();
        unbindService(secularConnection);
    }


    /**
     * Posted so the rebuild runs after the current callback. When skipPostLoad is false the app
     * list is loaded again afterwards.
     */
    private void updateTabsDelayed(final boolean skipPostLoad) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Rebuilds the tabs so their titles follow the new language.
                    currentLanguage = getResources().getConfiguration().locale.getLanguage();
                    // Each new fragment gets the current list at once, since with skipPostLoad set
                    // no load follows to fill it.
                    pageFragments = new ArrayList<AppTabFragment>(4);
                    for (int i = 0; i < 4; i++) {
                        pageFragments.add(AppTabFragment.newInstance(i, entrySource, entryFunc));
                        pageFragments.get(i).setPackageInfos(installedPackages);
                    }
                    pagerAdapter = new AppPagerAdapter(getSupportFragmentManager(), pageFragments);
                    viewPager.setAdapter(pagerAdapter);
                    tabStrip.setViewPager(viewPager);
                    tabStrip.setCurrentPosition(selectedTab);
                    if (!skipPostLoad) {
                        AppManagerHub.getInstance().loadAppList(true);
                    }
                }
            });
        }
    }


    /**
     * Sums the size field of every entry and formats the total. Entries of 1000, 2000 and 500 give
     * 3500 to SizeFormatter, and an empty list gives 0.
     */
    final String getTotalSizeText() {
        long size = 0;
        for (int i = 0; i < installedPackages.size(); i++) {
            size += installedPackages.get(i).size;
        }
        return SizeFormatter.formatSize(size);
    }

    @Override
    public boolean onNavigateBack() {

        AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("AppManager_back"));
        reportPageLeave();
        return super.onNavigateBack();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalyticsLogger.logEvent(AnalyticsLogger.buildEvent("AppManager_back"));

    }

    /**
     * GONE, not INVISIBLE, so the hidden bar takes no layout space.
     */
    public void setTabBarVisible(boolean visible) {
        if (visible) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }


    /**
     * Both the app's own checker and the platform's mounted state must agree.
     */
    boolean isExternalStorageReady() {
        return ExternalStorageChecker.isAvailable() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Picks the action by matching the item's trimmed text to one of three strings. dd sends the
     * user to the settings to turn on the service. dc switches fast uninstall off, so the item
     * next reads du, and du switches it back on, so it next reads dc. From dc, one click leaves
     * the button on dn and the next popup offers du.
     */
    private void onPopupItemClicked(TextView popupItem) {
        if (moreMenuPopup != null)
            moreMenuPopup.dismiss();
        String buttonText = popupItem.getText().toString().trim();
        // The dc and du branches overwrite this at once; only the dd branch keeps the clicked
        // text.
        boostButtonState = buttonText;
        if (buttonText.equals(ResourceUtils.getString(R.string.dd))) {
            // action:show boost dialog
            BoostReporter.setFastUninstallDisabled(false);
            BoostReporter.openAccessibilitySettings(this);
            boostPending = true;
            SpaceApplication.getInstance().getTracker()
                    .send(AnalyticsLogger.buildEvent("\u5e94\u7528\u7ba1\u7406-\u5f00\u542f\u5feb\u6377\u5378\u8f7d"));
        } else if (buttonText.equals(ResourceUtils.getString(R.string.dc))) {
            // action: disable fast uninstall
            BoostReporter.setFastUninstallDisabled(true);
            boostButtonState = ResourceUtils.getString(R.string.du);
            boostButton.setText(ResourceUtils.getString(R.string.dn));
            SpaceApplication.getInstance().getTracker()
                    .send(AnalyticsLogger.buildEvent("\u5e94\u7528\u7ba1\u7406-\u5173\u95ed\u5feb\u6377\u5378\u8f7d"));
        } else if (buttonText.equals(ResourceUtils.getString(R.string.du))) {
            // action: enable fast uninstall
            BoostReporter.setFastUninstallDisabled(false);
            boostButtonState = ResourceUtils.getString(R.string.dc);
            boostButton.setText(ResourceUtils.getString(R.string.de));
            SpaceApplication.getInstance().getTracker()
                    .send(AnalyticsLogger.buildEvent("\u5e94\u7528\u7ba1\u7406-\u4f7f\u7528\u5feb\u6377\u5378\u8f7d"));
        }
    }

    /**
     * Builds a new popup on each call, with its item text taken from boostButtonState. The window
     * is focusable and outside-touchable with a non-null transparent background, so a touch
     * outside dismisses it.
     */
    private void showMorePopup() {
        if (AccessibilitySupport.isSupported()) {
            View view = LayoutInflater.from(this).inflate(R.layout.dy, null, false);
            popupItemText = (TextView) view.findViewById(R.id.ra);
            popupItemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPopupItemClicked(popupItemText);
                }
            });
            popupItemText.setText(boostButtonState);
            moreMenuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            moreMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            moreMenuPopup.setOutsideTouchable(true);
            int xOffset = ResourceUtils.getDimensionPixelSize(R.dimen.i_);
            int yOffset = ResourceUtils.getDimensionPixelSize(R.dimen.hx);
            try {
                // A failure to show the window is logged instead of propagating.
                moreMenuPopup.showAtLocation(getContentRoot(), Gravity.TOP | Gravity.END, xOffset, yOffset);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
        }

    }

    /**
     * Sets the starting button label, popup state and banner from the accessibility state. With
     * the service on, fast uninstall gives dc/de and no fast uninstall gives du/dn, and the banner
     * is hidden. With it off, the banner shows only where support exists and shouldShowBanner
     * allows it.
     */
    private void updateBoostButton() {
        if (BoostReporter.isAccessibilityServiceEnabled(this, this.getPackageName(), MonitorAccessibilityService.class.getName())) {
            if (BoostReporter.isFastUninstallDisabled()) {
                boostButtonState = ResourceUtils.getString(R.string.du);
                boostButton.setText(ResourceUtils.getString(R.string.dn));
            } else {
                boostButtonState = ResourceUtils.getString(R.string.dc);
                boostButton.setText(ResourceUtils.getString(R.string.de));
            }
            boostBanner.setVisibility(View.GONE);
        } else {
            if (!AccessibilitySupport.isSupported()) {
                boostBanner.setVisibility(View.GONE);
                boostBanner.setOnClickListener(null);
            } else {
                if (BoostReporter.shouldShowBanner()) {
                    boostBanner.setVisibility(View.VISIBLE);
                    reportBoostShown();
                }
                boostBanner.setOnClickListener(this);
            }
        }
    }

    // 提取入口与来源
    private void readIntentExtras() {
        // These fields are static, so every launch that passes the extras overwrites them. A
        // missing extra keeps the value a starter set before launching.
        try {
            entrySource = getIntent().hasExtra("extra_entry") ? getIntent().getStringExtra("extra_entry") : entrySource;
            entryFunc = getIntent().hasExtra("extra_entry_func") ? getIntent().getStringExtra("extra_entry_func") : entryFunc;
        } catch (Exception e) {

        }
    }

    /**
     * Static entry values sent with every report and passed to the fragments; both start empty.
     */
    public static String entryFunc = "";
    public static String entrySource = "";

    /**
     * Returns the live list the activity edits, not a copy.
     */
    public List<InstalledPackageInfo> getInstalledPackages() {
        return installedPackages;
    }


    /**
     * Reports the time since startTime, the whole visit, under the current tab's page id. Tabs 2
     * and 3 change id with UninstallSupport: tab 2 gives 4002 when it is enabled and 4005 when
     * not. Any other index leaves pageStr empty and nothing is sent.
     */
    private void reportTabTime() {

        PageTimeEvent event;
        String pageStr = "";
        switch (selectedTab) {

            case 0:
                pageStr = "4001";
                break;
            case 1:
                pageStr = "4004";
                break;
            case 2:
                if (!UninstallSupport.isEnabled()) {
                    pageStr = "4005";
                } else {
                    pageStr = "4002";
                }
                break;
            case 3:
                if (!UninstallSupport.isEnabled()) {
                    pageStr = "4006";
                } else {
                    pageStr = "4003";
                }
                break;

        }
        if (!TextUtils.isEmpty(pageStr)) {
            event = new PageTimeEvent(entrySource, pageStr, String.valueOf(System.currentTimeMillis() - startTime));

            DataReporter.getInstance().report(event);
        }

    }

    /**
     * Also records the page id in MainActivity.lastPageId, using the same mapping as
     * reportTabTime.
     */
    private void reportPageLeave() {
        PageEvent event = null;
        switch (selectedTab) {

            case 0:
                event = new PageEvent(entrySource, "4001", "1", "2");
                MainActivity.lastPageId = "4001";
                break;
            case 1:
                event = new PageEvent(entrySource, "4004", "1", "2");
                MainActivity.lastPageId = "4004";
                break;
            case 2:
                if (!UninstallSupport.isEnabled()) {
                    event = new PageEvent(entrySource, "4005", "1", "2");
                    MainActivity.lastPageId = "4005";
                } else {
                    event = new PageEvent(entrySource, "4002", "1", "2");
                    MainActivity.lastPageId = "4002";
                }
                break;
            case 3:
                if (!UninstallSupport.isEnabled()) {
                    event = new PageEvent(entrySource, "4006", "1", "2");
                    MainActivity.lastPageId = "4006";
                } else {
                    event = new PageEvent(entrySource, "4003", "1", "2");
                    MainActivity.lastPageId = "4003";
                }

                break;

        }


        // event stays null only for an index outside 0 to 3, and then nothing is reported.
        if (null != event) {
            DataReporter.getInstance().report(event);
        }


    }

    /**
     * Reports leaving tab from for tab to: a PageEvent with a direction code and a PageTimeEvent
     * for the time spent on from. A switch from 0 to 3 at 4000 ms after pageStartTime sends (4001,
     * "3") and (4001, "4000"), then resets pageStartTime.
     */
    private void reportTabSwitch(int from, int to) {
        PageEvent event = null;
        PageTimeEvent timeEvent = null;
        if (from == to) {
            return;
        }
        // The direction codes "2", "3" and "4" are set per pair of tabs, not by one rule. A target
        // outside 0 to 3 drops the time event, so only in-range switches report time.
        switch (from) {
            case 0:
                timeEvent = new PageTimeEvent(entrySource, "4001", String.valueOf(System.currentTimeMillis() - pageStartTime));
                switch (to) {
                    case 1:
                        event = new PageEvent(entrySource, "4001", "2", "2");
                        break;
                    case 2:
                        event = new PageEvent(entrySource, "4001", "4", "2");
                        break;
                    case 3:
                        event = new PageEvent(entrySource, "4001", "3", "2");
                        break;
                    default:
                        timeEvent = null;
                        break;
                }
                break;
            case 1:
                timeEvent = new PageTimeEvent(entrySource, "4004", String.valueOf(System.currentTimeMillis() - pageStartTime));
                switch (to) {
                    case 0:
                        event = new PageEvent(entrySource, "4004", "4", "2");
                        break;
                    case 2:
                        event = new PageEvent(entrySource, "4004", "3", "2");
                        break;
                    case 3:
                        event = new PageEvent(entrySource, "4004", "2", "2");
                        break;
                    default:
                        timeEvent = null;
                        break;
                }
                break;
            case 2:
                if (!UninstallSupport.isEnabled()) {
                    timeEvent = new PageTimeEvent(entrySource, "4005", String.valueOf(System.currentTimeMillis() - pageStartTime));
                    switch (to) {
                        case 0:
                            event = new PageEvent(entrySource, "4005", "4", "2");
                            break;
                        case 1:
                            event = new PageEvent(entrySource, "4005", "3", "2");
                            break;

                        case 3:
                            event = new PageEvent(entrySource, "4005", "2", "2");
                            break;
                        default:
                            timeEvent = null;
                            break;
                    }
                } else {
                    timeEvent = new PageTimeEvent(entrySource, "4002", String.valueOf(System.currentTimeMillis() - pageStartTime));
                    switch (to) {
                        case 0:
                            event = new PageEvent(entrySource, "4002", "4", "2");
                            break;
                        case 1:
                            event = new PageEvent(entrySource, "4002", "2", "2");
                            break;

                        case 3:
                            event = new PageEvent(entrySource, "4002", "3", "2");
                            break;
                        default:
                            timeEvent = null;
                            break;
                    }
                }
                break;
            case 3:
                String pageId;
                if (!UninstallSupport.isEnabled()) {
                    pageId = "4006";
                } else {
                    pageId = "4003";
                }

                timeEvent = new PageTimeEvent(entrySource, pageId, String.valueOf(System.currentTimeMillis() - pageStartTime));
                switch (to) {
                    case 0:
                        event = new PageEvent(entrySource, pageId, "3", "2");
                        break;
                    case 1:
                        event = new PageEvent(entrySource, pageId, "2", "2");
                        break;
                    case 2:
                        event = new PageEvent(entrySource, pageId, "4", "2");
                        break;
                    default:
                        timeEvent = null;
                        break;
                }
                break;

        }

        if (null != event) {
            DataReporter.getInstance().report(event);
        }
        if (null != timeEvent) {
            DataReporter.getInstance().report(timeEvent);
            // The reset happens only after a time event is sent, so a switch that reports nothing
            // keeps counting from the earlier start.
            pageStartTime = System.currentTimeMillis();
        }

    }


    private void reportSwitchEvent(boolean disableSwitch) {
        String type;
        if (disableSwitch) {
            type = "7";
        } else {
            type = "8";
        }
        PageEvent event = null;
        switch (selectedTab) {

            case 0:
                event = new PageEvent(entrySource, "4001", type, "2");
                break;
            case 1:
                event = new PageEvent(entrySource, "4004", type, "2");
                break;
            case 2:
                event = new PageEvent(entrySource, "4002", type, "2");
                break;
            case 3:
                event = new PageEvent(entrySource, "4003", type, "2");
                break;

        }


        if (null != event) {
            DataReporter.getInstance().report(event);
        }

    }

    /**
     * Type "5" marks an uninstall through accessibility, "6" the normal path. Tabs 2 and 3 always
     * report 4002 and 4003 here, without the UninstallSupport check the other reports make.
     */
    private void reportToggleEvent(boolean uninstalling) {
        String type;
        if (uninstalling) {
            type = "5";
        } else {
            type = "6";
        }
        PageEvent event = null;
        switch (selectedTab) {

            case 0:
                event = new PageEvent(entrySource, "4001", type, "2");
                break;
            case 1:
                event = new PageEvent(entrySource, "4004", type, "2");
                break;
            case 2:
                event = new PageEvent(entrySource, "4002", type, "2");
                break;
            case 3:
                event = new PageEvent(entrySource, "4003", type, "2");
                break;

        }


        if (null != event) {
            DataReporter.getInstance().report(event);
        }

    }

    /**
     * Reports that the boost banner was shown. Any exception from building or sending the event is
     * dropped, so callers in onResume and updateBoostButton go on.
     */
    final void reportBoostShown() {

        try {
            PageEvent pageEvent = new PageEvent(entrySource, "4013", "", "3");
            DataReporter.getInstance().report(pageEvent);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the tab strip typed as a plain ViewGroup.
     */
    public ViewGroup getTabStrip() {
        return tabStrip;
    }
}
