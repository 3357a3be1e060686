/*
 * Hosts one AppTabFragment in the order of the tab named in the intent and gets its data from
 * AppManagerHub through a listener. A click on view eo asks the fragment to open the system pages
 * of the ticked apps. The listener is added in onCreate and removed in onDestroy, so the hub stops
 * calling this page once it is destroyed.
 */
package com.ralrobex.spaceplus.appmgr;

import android.os.Bundle;
import android.view.View;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.appmgr.appmanager.AppChangeListener;
import com.ralrobex.spaceplus.appmgr.appmanager.AppManagerHub;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.base.BaseActivity;

import java.util.List;

/**
 * Move to SD: the installed apps in the order of the tab it was opened from; the move button
 * moves the ticked ones.
 */
public class AppMoveActivity extends BaseActivity implements View.OnClickListener {
    private AppTabFragment fragment;
    private int tab;

    /**
     * fragment is assigned before this listener is added in onCreate, so it is set when the hub
     * calls back.
     */
    private final AppChangeListener listener = new AppChangeListener() {
        @Override
        public void onAppsLoaded(List<InstalledPackageInfo> list) {
            fragment.setPackageInfos(list);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appmgr_move);
        setPageTitle(R.string.appmgr_move);
        // A missing extra means tab 0, the size order.
        tab = getIntent().getIntExtra("selected_tab_index", 0);
        fragment = AppTabFragment.newInstance(tab, getIntent().getStringExtra("extra_entry"),
                getIntent().getStringExtra("extra_entry_func"));
        // commit runs later, so the list may arrive before the fragment's view exists; refreshList
        // then only sorts, and the adapter shows the sorted list once it is created.
        getSupportFragmentManager().beginTransaction().add(R.id.appmgr_move_list, fragment).commit();
        findViewById(R.id.eo).setOnClickListener(this);
        AppManagerHub.getInstance().addListener(listener);
        // The list comes back through listener, not as a return value.
        AppManagerHub.getInstance().loadAppList(false);
    }

    @Override
    public void onClick(View v) {
        fragment.moveSelected(tab);
    }

    @Override
    protected void onDestroy() {
        AppManagerHub.getInstance().removeListener(listener);
        super.onDestroy();
    }
}
