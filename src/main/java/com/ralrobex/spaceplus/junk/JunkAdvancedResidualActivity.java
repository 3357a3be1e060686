/*
 * Group screen for residual folders, drawn by ResidualAdapter; row taps arrive at onItemClick and
 * open the folder browser.
 */
package com.ralrobex.spaceplus.junk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ralrobex.spaceplus.junk.cleanmgr.JunkCleanEngine;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.bean.JunkGroupTitle;

import java.util.List;

/**
 * The residual folders of uninstalled apps.
 */
public class JunkAdvancedResidualActivity extends JunkGroupActivity {
    /**
     * The same list object as childInfos, not a copy, so clean's removals show here too.
     */
    List<JunkChildInfo> residualList;

    public static void start(Activity activity, int from, JunkCleanEngine engine, List<JunkGroupTitle> titles,
                             JunkGroupTitle title, long checkedSize) {
        open(activity, JunkAdvancedResidualActivity.class, engine, titles, title);
    }

    public static String getPageName() {
        return "2014";
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // Assigned here because onCreate calls createAdapter only after childInfos is set.
        residualList = childInfos;
        return new ResidualAdapter(this);
    }

    /** A row tap opens the folder. */
    void onItemClick(int position) {
        // Guards against stale positions, e.g. a tap on a row that clean removed. The description
        // is passed as the browser's app name.
        if (position >= 0 && position < childInfos.size()) {
            openFolder(this, childInfos.get(position).path, childInfos.get(position).description);
        }
    }
}
