/*
 * Drives one junk scan through the shared JunkCleanEngine. onCreate sets up two groups (types 0
 * and 1), registers a scan config whose callback is this activity, and starts the scan. The engine
 * reports per-group sizes through onGroupSize and completion through onScanEnded, which enables
 * the clean button. The header row is a separate JunkGroupTitle outside groups: updateHeader sets
 * its size to the sum of the groups and writes it into headerHolder. Ticks live on the
 * JunkGroupTitle objects themselves, and clean reads them from there.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.cleanmgr.CleanEngineListener;
import com.ralrobex.spaceplus.junk.cleanmgr.EngineStartMode;
import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.engine.junk.JunkScanConfig;
import com.ralrobex.spaceplus.junk.report.JunkReporter;
import com.ralrobex.spaceplus.setting.PermissionRequestActivity;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.PermissionChecker;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk screen: scans app caches and residual folders, shows the groups under a header row
 * that ticks them all, and cleans the ticked groups.
 */
public class JunkActivity extends BaseActivity implements CleanEngineListener {
    /**
     * Static, so shared by every instance; this class never sets them.
     */
    public static String pageId;
    public static String entryId;
    public static String entrySource;
    public static String entryType;
    public static String fromPage;

    @ViewInject(id = R.id.junk_list)
    ListView listView;
    @ViewInject(id = R.id.junk_summary)
    TextView summaryView;
    @ViewInject(id = R.id.junk_clean)
    Button cleanButton;
    /**
     * Holds exactly two entries after onCreate. The same list is handed to the engine as the
     * config's titles, so both sides work on the same objects.
     */
    final List<JunkGroupTitle> groups = new ArrayList<>();
    /**
     * Stands for all groups but is kept out of groups, so it is never summed or cleaned itself.
     */
    JunkGroupTitle headerItem = new JunkGroupTitle();
    ExpandAdapter expandAdapter = new ExpandAdapter();
    JunkItemHolder headerHolder;
    private final JunkScanConfig scanConfig = new JunkScanConfig();
    private JunkCleanEngine engine;

    /**
     * Opens the junk screen as the dashboard does: without the storage permission, the permission
     * screen with source "5020" instead.
     */
    public static Intent entryIntent(Context context) {
        // The permission is checked when the intent is built, not when it is started.
        if (!PermissionChecker.hasPermission()) {
            return new Intent(context, PermissionRequestActivity.class).putExtra(ActivityLauncher.EXTRA_SOURCE, "5020");
        }
        return new Intent(context, JunkActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Groups must exist before the adapter and header are shown, and headerHolder must exist
        // before updateHeader, which writes into its views.
        setContentView(R.layout.junk_main);
        setPageTitle(R.string.ho);
        addGroup(0, R.string.o5);
        addGroup(1, R.string.ob);
        headerItem.name = getString(R.string.junk_all);
        headerHolder = new JunkItemHolder(this);
        listView.setAdapter(expandAdapter);
        // Stays disabled until onScanEnded, so clean never runs on partial results.
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(v -> clean());
        updateHeader();
        // The config is completed before addScanConfig, so the engine never sees it without a
        // callback or titles.
        scanConfig.callback = this;
        scanConfig.titles = groups;
        engine = JunkCleanEngine.getInstance();
        engine.addScanConfig(scanConfig);
        engine.startScan(EngineStartMode.MODE_NORMAL);
    }

    private void addGroup(int type, int name) {
        JunkGroupTitle group = new JunkGroupTitle();
        group.type = type;
        group.name = getString(name);
        groups.add(group);
    }

    void toggleExpanded() {
        listView.setVisibility(listView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Sums the group sizes, e.g. 120 MB and 30 MB give 150 MB. The total is stored in
     * headerItem.size, which onScanEnded later shows.
     */
    void updateHeader() {
        long size = 0;
        for (JunkGroupTitle group : groups) {
            size += group.size;
        }
        headerItem.size = size;
        headerHolder.titleView.setText(headerItem.name);
        headerHolder.subtitleView.setText(SizeFormatter.formatSize(size));
        headerHolder.checkBox.setChecked(headerItem.checked);
    }

    /** Deletes every item of the ticked groups and shows the size freed. */
    void clean() {
        // Children are gathered and cleared for each ticked group, and its size zeroed, before the
        // engine deletes them. Unticked groups keep their items, and with nothing ticked the
        // engine gets an empty list.
        List<JunkChildInfo> items = new ArrayList<>();
        for (JunkGroupTitle group : groups) {
            if (group.checked) {
                items.addAll(group.getChildren());
                group.getChildren().clear();
                group.size = 0;
            }
        }
        // The returned byte count drives both the report and the summary text.
        long freed = engine.clean(items);
        JunkReporter.reportCleanSize(freed, "1");
        summaryView.setText(getString(R.string.junk_freed, SizeFormatter.formatSize(freed)));
        // No rescan follows, so the button stays off until the screen is opened again.
        cleanButton.setEnabled(false);
        expandAdapter.notifyDataSetChanged();
        updateHeader();
    }

    @Override
    protected void onDestroy() {
        // Stopping the scan and removing the config keeps the shared engine from calling back into
        // this destroyed activity.
        super.onDestroy();
        engine.stopScan();
        engine.removeScanConfig(scanConfig);
    }

    @Override
    public void onGroupSize(int type, long size) {
        for (JunkGroupTitle group : groups) {
            if (group.type == type) {
                group.size = size;
                group.state = 1;
            }
        }
        expandAdapter.notifyDataSetChanged();
        updateHeader();
    }

    @Override
    public void onScanEnded() {
        // Relies on updateHeader having already summed the final group sizes.
        summaryView.setText(getString(R.string.junk_found, SizeFormatter.formatSize(headerItem.size)));
        cleanButton.setEnabled(true);
    }

    /** The group rows, each a tick box with the group's name and size. */
    class ExpandAdapter extends BaseAdapter {

        /** Ticks or unticks a group; the header item stands for all groups. */
        void toggleGroupChecked(JunkGroupTitle group) {
            // When group is the header, its new state is copied to every group. Either way, all
            // ends as the AND of the groups: with A ticked and B unticked, ticking B makes the
            // header ticked. With no groups, all stays true.
            group.checked = !group.checked;
            boolean all = true;
            for (JunkGroupTitle g : groups) {
                if (group == headerItem) {
                    g.checked = group.checked;
                }
                all &= g.checked;
            }
            headerItem.checked = all;
            notifyDataSetChanged();
            updateHeader();
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Rows are only ever CheckBoxes, so a recycled view can be cast. The listener is
            // rebound each time, so a reused row toggles the group now at this position.
            CheckBox box = row != null ? (CheckBox) row : new CheckBox(JunkActivity.this);
            final JunkGroupTitle group = groups.get(position);
            box.setText(group.name + "  " + (group.state == 1 ? SizeFormatter.formatSize(group.size) : "…"));
            box.setChecked(group.checked);
            box.setOnClickListener(v -> toggleGroupChecked(group));
            return box;
        }
    }
}
