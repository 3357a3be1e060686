/*
 * Shows the installed apps as a ListView of tick boxes, each with a detail line that matches the
 * tab's order. The activity hands in the list through setPackageInfos, which sorts it with
 * AppComparator. Ticking a box adds or removes the app in the shared UninstallQueue and publishes
 * "event_appmgr", whose subscriber calls refreshList on every tab. uninstallSelected and
 * moveSelected act on that shared set, so ticks made in any tab count everywhere.
 */
package com.ralrobex.spaceplus.appmgr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.appmgr.adapter.UninstallQueue;
import com.ralrobex.spaceplus.appmgr.applist.AppComparator;
import com.ralrobex.spaceplus.appmgr.appmanager.bean.InstalledPackageInfo;
import com.ralrobex.spaceplus.appmgr.uninstallmgr.UninstallManager;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.tcl.framework.notification.NotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One tab of the app manager: the installed apps in the tab's order (0 size, 1 install date,
 * 2 last used, 3 open count) with a tick box each. Ticks go to UninstallQueue and are posted
 * as "event_appmgr".
 */
public class AppTabFragment extends Fragment {
    /**
     * This fragment's own copy of the list; setPackageInfos replaces its contents, and sorting
     * rearranges it in place.
     */
    private final List<InstalledPackageInfo> apps = new ArrayList<InstalledPackageInfo>();
    /**
     * Selects both the sort order and the detail text; values other than 1 to 3 fall back to size.
     */
    private int tab;
    /**
     * Null until onCreateView runs; refreshList checks for this so data can arrive before the view
     * exists.
     */
    private BaseAdapter adapter;

    public static AppTabFragment newInstance(int tab, String entrySource, String entryFunc) {
        AppTabFragment fragment = new AppTabFragment();
        fragment.tab = tab;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new AppAdapter(inflater);
        list.setAdapter(adapter);
        return list;
    }

    public void setPackageInfos(List<InstalledPackageInfo> infos) {
        // Clearing first makes the new list replace the old one instead of adding to it.
        apps.clear();
        apps.addAll(infos);
        refreshList();
    }

    public void refreshList() {
        // Sorts even when there is no view yet, so the order is ready when the adapter is created.
        Collections.sort(apps, AppComparator.create(tab));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Uninstalls the ticked apps one after another through the system uninstall screen. */
    public void uninstallSelected(int tab, String entrySource, String entryFunc) {
        // Does nothing when the fragment is detached or nothing is ticked; the shared set itself
        // is passed to UninstallManager.
        if (getActivity() != null && !UninstallQueue.selectedApps.isEmpty()) {
            UninstallManager.getInstance().uninstall(getActivity(), UninstallQueue.selectedApps);
        }
    }

    /** Opens the system page of each ticked app, where its storage is changed to the SD card. */
    public void moveSelected(int tab) {
        // Each ticked app gets a details-settings intent addressed by a package: URI.
        // startActivities stacks them, so the last app's page shows first and Back moves through
        // the others.
        List<Intent> intents = new ArrayList<Intent>();
        for (InstalledPackageInfo info : UninstallQueue.selectedApps) {
            intents.add(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", info.packageName, null)));
        }
        if (getActivity() != null && !intents.isEmpty()) {
            getActivity().startActivities(intents.toArray(new Intent[0]));
        }
    }

    private String detail(InstalledPackageInfo info) {
        switch (tab) {
            case 1:
                return DateFormat.getDateFormat(getActivity()).format(new Date(info.installTime));
            case 2:
                // A lastOpenTime of 0 or less is shown with the appmgr_never string.
                return info.lastOpenTime > 0 ? DateFormat.getDateFormat(getActivity()).format(new Date(info.lastOpenTime))
                        : getActivity().getString(R.string.appmgr_never);
            case 3:
                // usedCount fills the format string; 5 opens fills it with 5.
                return getActivity().getString(R.string.appmgr_times, info.usedCount);
            default:
                // Tab 0 and any unknown tab show the formatted size.
                return SizeFormatter.formatSize(info.size);
        }
    }

    private class AppAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        AppAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids change whenever the list is re-sorted.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.appmgr_app_item, parent, false);
            }
            final InstalledPackageInfo info = apps.get(position);
            CheckBox check = (CheckBox) view.findViewById(R.id.appmgr_check);
            // Removes the old listener before setChecked; otherwise a recycled row would fire it
            // with the previous app and change that app's tick.
            check.setOnCheckedChangeListener(null);
            check.setText(info.appName);
            check.setChecked(UninstallQueue.selectedApps.contains(info));
            // Every tick change publishes the event, and its subscriber re-sorts and redraws every
            // tab.
            check.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    UninstallQueue.selectedApps.add(info);
                } else {
                    UninstallQueue.selectedApps.remove(info);
                }
                NotificationCenter.defaultCenter().publish("event_appmgr", info);
            });
            ((TextView) view.findViewById(R.id.appmgr_detail)).setText(detail(info));
            return view;
        }
    }
}
