/*
 * Hosts the antivirus flow in a single fragment container. It starts with a result fragment and
 * swaps in a scan fragment when a page is chosen. Static entry and reportId values, together with
 * instance state such as reportSource, decide which codes are sent in PageEvents on menu clicks,
 * back, home and screen-state changes. An ignore-list menu item stays hidden until onAnimationEnd.
 * When the item is chosen it opens AntiVirusIgnoreActivity, through the current fragment if there
 * is one. Before closing, the activity always sets result code 1 and asks the current fragment to
 * report an action chosen by its type and card state.
 */
package com.ralrobex.spaceplus.antivirus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.e.AntiVirusPageView;
import com.ralrobex.spaceplus.antivirus.e.AntiVirusResultFragment;
import com.ralrobex.spaceplus.antivirus.e.AntiVirusScanFragment;
import com.ralrobex.spaceplus.antivirus.AntiVirusCardType;
import com.ralrobex.spaceplus.antivirus.ad.AdLoader;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.AntiVirusEventBuilder;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.AppStateManager;
import com.ralrobex.spaceplus.util.ScreenStateListener;
import com.ralrobex.spaceplus.util.ResourceUtils;

public class AntivirusActivity extends BaseActivity implements AntiVirusPageView, ScanCallback, DoneCallback {

    public static String defaultEntry = AntiVirusEventBuilder.DATA_REPROT_ANTIVIRUS_ENTRY_LEFT_MENU;
    /**
     * Lazily defaulted by getEntry, so readers never see null even after setEntry(null). Being
     * static, it is shared with AntiVirusIgnoreActivity.start.
     */
    private static String entry;

    /**
     * Returns silently when the fragment is null, detached or its activity is finishing, so no
     * Intent is built for a dead host.
     */
    public static void startForResult(Fragment fragment, int requestCode) {
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Intent startIntent = new Intent(fragment.getActivity(), AntivirusActivity.class);
        fragment.startActivityForResult(startIntent, requestCode);
    }

    /**
     * page event's PageId
     */
    private static String reportId = "5001";

    private Menu menu = null;

    /**
     * Remembers whether the ignore item may show. If the animation ends before the menu exists,
     * onPrepareOptionsMenu applies this flag later.
     */
    private boolean animationEnded = false;

    /**
     * Sent as the "entry" extra to the ignore screen; onPageSelected changes it.
     */
    private String reportSource = "2";

    /**
     * Never reassigned here, so every close sets result code 1.
     */
    private int resultCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.e5);

        // After a restore the fragment manager has already re-added the fragment, so only the
        // title is chosen from its type. Adding a new result fragment here would put a second one
        // into the container.
        if (savedInstanceState != null && fragment != null) {
            if (fragment != null && fragment instanceof AntiVirusScanFragment) {
                setPageTitle(R.string.yu);
            } else {
                setPageTitle(R.string.ys);
            }
        } else {
            AntiVirusResultFragment resultFragment = AntiVirusResultFragment.newInstance();
            ActivityLauncher.addFragment(getSupportFragmentManager(), resultFragment, R.id.e5);

            setPageTitle(R.string.ys);
        }

        RecommendManager.getInstance().refresh();


        // The two ad type flags are combined with a bitwise OR so both kinds are requested in a
        // single load.
        AdLoader.loadAd(SpaceApplication.getContext(), RecommendManager.AD_UNIT, AdLoader.TYPE_CONTENT | AdLoader.TYPE_INSTALL);

    }

    /**
     * Replaces the container with a scan fragment and records which page codes later reports use.
     * For example, index 2 with no ignored data sets reportId "6003" and reportSource "4", while
     * index 0 always gives "6001" and "2" whatever hasIgnoredData is.
     */
    @Override
    public void onPageSelected(int index, boolean hasIgnoredData) {
        setHeaderColor(ResourceUtils.getColor(R.color.q));
        AntiVirusScanFragment scanFragment = AntiVirusScanFragment.newInstance(index);
        ActivityLauncher.replaceFragment(getSupportFragmentManager(), scanFragment, R.id.e5);
        if (index == 0) {
            reportId = "6001";
            reportSource = "2";
        } else if (hasIgnoredData) {
            reportId = "6004";
            reportSource = "3";
        } else {
            reportId = "6003";
            reportSource = "4";
        }
    }

    @Override
    public void onBannerShown() {
        setHeaderColor(ResourceUtils.getColor(R.color.o));
    }

    private void setHeaderColor(int color) {
        View headerView = findViewById(R.id.e4);
        if (headerView != null) {
            headerView.setBackgroundColor(color);
        }
    }

    @Override
    public void onAnimationEnd() {
        // The flag is set before the call, so a menu prepared later still shows the item.
        animationEnded = true;
        setIgnoreMenuVisible(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is cleared before inflating so repeated calls do not duplicate the items.
        menu.clear();
        getMenuInflater().inflate(R.menu.c, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Caching the menu lets onAnimationEnd toggle the item outside the menu callbacks.
        this.menu = menu;
        setIgnoreMenuVisible(animationEnded);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Hides and disables the ignore item together so it cannot be triggered while invisible. It
     * does nothing until the menu has been prepared at least once.
     */
    private void setIgnoreMenuVisible(boolean visible) {
        if (menu != null) {
            for (int index = 0; index < menu.size(); index++) {
                MenuItem item = menu.getItem(index);
                if (item.getItemId() == R.id.a2v) {
                    item.setVisible(visible);
                    item.setEnabled(visible);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (R.id.a2v == item.getItemId()) {
            // With a fragment in the container, the ignore screen's result returns to that
            // fragment; otherwise the activity launches it and receives the result itself.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.e5);
            if (fragment != null) {
                AntiVirusIgnoreActivity.start(fragment, reportSource);
            } else {
                AntiVirusIgnoreActivity.startWithEntries(this, reportSource, getEntry());
            }
            PageEvent pageEvent = new PageEvent("6001", getEntry(), "1", "2");
            DataReporter.getInstance().report(pageEvent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected boolean handleBackPressed() {
        return reportAndFinish(false);
    }

    @Override
    public boolean handleHomePressed() {
        return reportAndFinish(true);
    }

    /**
     * Sets the result first and then maps the entry to an action and page id. Example: entry
     * "6003" with home pressed gives action "6" and page "6001", while entry "6001" with back
     * gives action "1" and uses the current reportId. For an unlisted entry no case matches, so
     * both values keep their initial assignments. The fragment is notified before finish.
     */
    private boolean reportAndFinish(boolean isHome) {
        Intent intent = new Intent();
        setResult(resultCode, intent);
        String action = "";
        String _reportId = "";
        switch (getEntry()) {
            case "6001":
                action = isHome ? "2" : "1";
                _reportId = reportId;
                break;
            case "6002":
                action = isHome ? "7" : "5";
                _reportId = reportId;
                break;
            case "6003":
                action = isHome ? "6" : "4";
                _reportId = "6001";
                break;
            case "6004":
                action = isHome ? "6" : "4";
                _reportId = "6001";
                break;
        }
        PageEvent pageEvent = new PageEvent(_reportId, getEntry(), action, "2");
        DataReporter.getInstance().report(pageEvent);
        notifyFragmentResult(isHome);
        finish();
        return true;
    }

    /**
     * Home sends "3" for a RESULT card and "7" for SCANNING, and back sends "2" and "6". A scan
     * fragment sends "7" or "6" regardless of card. Other fragment types and other card types
     * report nothing.
     */
    private void notifyFragmentResult(boolean isHome) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.e5);
        if (fragment != null) {
            if (isHome) {
                if (fragment instanceof AntiVirusResultFragment) {
                    if (((AntiVirusResultFragment) fragment).getCardType() == AntiVirusCardType.RESULT) {
                        ((AntiVirusResultFragment) fragment).reportAction("3");
                    }
                    if (((AntiVirusResultFragment) fragment).getCardType() == AntiVirusCardType.SCANNING) {
                        ((AntiVirusResultFragment) fragment).reportAction("7");
                    }
                } else if (fragment instanceof AntiVirusScanFragment) {
                    ((AntiVirusScanFragment) fragment).reportAction("7");
                }
            } else {
                if (fragment instanceof AntiVirusResultFragment) {
                    if (((AntiVirusResultFragment) fragment).getCardType() == AntiVirusCardType.RESULT) {
                        ((AntiVirusResultFragment) fragment).reportAction("2");
                    }
                    if (((AntiVirusResultFragment) fragment).getCardType() == AntiVirusCardType.SCANNING) {
                        ((AntiVirusResultFragment) fragment).reportAction("6");
                    }
                } else if (fragment instanceof AntiVirusScanFragment) {
                    ((AntiVirusScanFragment) fragment).reportAction("6");
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only between onResume and onPause, so screen-state reports
        // fire only while this activity is in the foreground.
        AppStateManager.getInstance().addListener(screenListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppStateManager.getInstance().removeListener(screenListener);
    }

    /**
     * Uses the same fragment and card checks as notifyFragmentResult, with actions "4" for a
     * RESULT card and "8" for SCANNING or the scan fragment.
     */
    ScreenStateListener screenListener = new ScreenStateListener() {
        @Override
        public void onStateChanged() {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.e5);
            if (fragment != null) {
                if (fragment instanceof AntiVirusResultFragment) {
                    if (((AntiVirusResultFragment) fragment).getCardType() == AntiVirusCardType.RESULT) {

                        ((AntiVirusResultFragment) fragment).reportAction("4");
                    }
                    if (((AntiVirusResultFragment) fragment).getCardType() == AntiVirusCardType.SCANNING) {
                        ((AntiVirusResultFragment) fragment).reportAction("8");
                    }

                } else if (fragment instanceof AntiVirusScanFragment) {
                    ((AntiVirusScanFragment) fragment).reportAction("8");
                }
            }
        }
    };

    /**
     * Assigns the left-menu default the first time entry is read while null, then returns the
     * stored value.
     */
    public static String getEntry() {
        if (entry == null) {
            entry = AntiVirusEventBuilder.DATA_REPROT_ANTIVIRUS_ENTRY_LEFT_MENU;
        }
        return entry;
    }

    public static void setEntry(String entry) {
        AntivirusActivity.entry = entry;
    }

    public static String getReportId() {
        return reportId;
    }

    public static void setReportId(String reportId) {
        AntivirusActivity.reportId = reportId;
    }

    /**
     * Switches the title to the same string used for a restored scan fragment.
     */
    @Override
    public void onDone() {
        setPageTitle(R.string.yu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdLoader.warmUp();
    }
}
