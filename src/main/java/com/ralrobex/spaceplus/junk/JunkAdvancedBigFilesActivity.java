/*
 * Group screen for big files, with rows from JunkAdvancedAdapter; reportItemClick sends a
 * PageEvent under page 2020 with the caller's action.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;

import java.util.List;

/**
 * The big files found by the deep scan.
 */
public class JunkAdvancedBigFilesActivity extends JunkGroupActivity {

    /**
     * from and checkedSize are not passed on; open stores the engine, titles and title for
     * onCreate.
     */
    public static void start(Activity activity, int from, JunkCleanEngine engine, List<JunkGroupTitle> titles,
                             JunkGroupTitle title, long checkedSize) {
        open(activity, JunkAdvancedBigFilesActivity.class, engine, titles, title);
    }

    public static String getPageName() {
        return "2020";
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // The adapter gets this activity, and its row clicks read this screen's childInfos.
        return new JunkAdvancedAdapter(this);
    }

    void reportItemClick(String action) {
        DataReporter.getInstance().report(new PageEvent(getPageName(), "2021", action, "2"));
    }
}
