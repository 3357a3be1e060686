/*
 * Shared base for the deep clean group screens. open parks the engine, titles and chosen title in
 * static fields and starts the screen; onCreate copies them into instance fields, binds the
 * title's own children list and asks the subclass for an adapter. Ticks are stored on the items,
 * so showCheckSize and clean read them straight from childInfos and the titles. clean deletes
 * through the engine, removes the items from the title's list in place and recomputes the title's
 * size, so the overview sees the result.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;
import com.ralrobex.spaceplus.junk.state.ScanStateHub;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * A deep clean group screen: the group's items with ticks, the ticked size and a clean button.
 * Changes go back to the overview through ScanStateHub.
 */
abstract class JunkGroupActivity extends BaseActivity {
    /**
     * Static hand-off from open to onCreate. These are never cleared, so a later open simply
     * overwrites them.
     */
    static List<JunkGroupTitle> startTitles;
    static JunkGroupTitle startTitle;
    static JunkCleanEngine startEngine;

    @ViewInject(id = R.id.junk_list)
    RecyclerView listView;
    @ViewInject(id = R.id.junk_summary)
    TextView sizeView;
    @ViewInject(id = R.id.junk_clean)
    Button cleanButton;
    List<JunkGroupTitle> titles;
    JunkGroupTitle title;
    JunkCleanEngine engine;
    /**
     * The title's own children list, not a copy, so removals here change the title.
     */
    List<JunkChildInfo> childInfos;
    RecyclerView.Adapter adapter;

    static void open(Activity activity, Class<?> cls, JunkCleanEngine engine, List<JunkGroupTitle> titles,
                     JunkGroupTitle title) {
        startTitles = titles;
        startTitle = title;
        startEngine = engine;
        activity.startActivity(new Intent(activity, cls));
    }

    /** Opens the folder browser on path. */
    static void openFolder(Activity activity, String path, String appName) {
        Intent intent = new Intent(activity, JunkAppCacheFileActivity.class);
        intent.putExtra("route", path);
        intent.putExtra("appname", appName);
        activity.startActivity(intent);
    }

    abstract RecyclerView.Adapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen starts without open, e.g. after the process was recreated and the
        // statics were reset; the screen then closes at once.
        if (startTitle == null) {
            finish();
            return;
        }
        titles = startTitles;
        title = startTitle;
        engine = startEngine;
        // Must be set before createAdapter, since subclasses read childInfos there.
        childInfos = title.getChildren();
        setContentView(R.layout.junk_group);
        setTitle(title.name);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        listView.setAdapter(adapter);
        cleanButton.setOnClickListener(v -> clean());
        // Shows the starting ticked size and pushes it to ScanStateHub.
        showCheckSize(0);
    }

    /** Shows the ticked size after a tick (+1) or untick (-1) and tells the overview. */
    void showCheckSize(int delta) {
        // The label shows this group's ticked size, while the hub gets the sum over all titles
        // under this title's type; e.g. 5 MB ticked here and 20 MB in another title sends 25 MB.
        sizeView.setText(SizeFormatter.formatSize(title.getCheckedSize()));
        long checked = 0;
        for (JunkGroupTitle t : titles) {
            checked += t.getCheckedSize();
        }
        ScanStateHub.notifyChanged(title.type, checked);
    }

    /** Deletes the ticked items. */
    void clean() {
        // Items are collected first and removed afterwards, because removing inside the for-each
        // would throw ConcurrentModificationException.
        List<JunkChildInfo> checked = new ArrayList<>();
        for (JunkChildInfo info : childInfos) {
            if (info.isChildChecked) {
                checked.add(info);
            }
        }
        // The engine deletes the items before the list changes.
        engine.clean(checked);
        childInfos.removeAll(checked);
        // Recomputed from what remains; e.g. items of 10, 20 and 30 MB with the 20 MB one ticked
        // leave 40 MB.
        title.size = 0;
        for (JunkChildInfo info : childInfos) {
            title.size += info.size;
        }
        title.sizeText = SizeFormatter.formatSize(title.size);
        adapter.notifyDataSetChanged();
        // The totals go out again, now without the removed items.
        showCheckSize(0);
    }
}
