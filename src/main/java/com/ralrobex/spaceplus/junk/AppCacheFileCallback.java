/*
 * Handles a path picked from a scan result by storing it on the owning activity, deriving its name
 * relative to the activity's parent path, and reloading the file list and path tabs when that path
 * exists.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.spaceplus.junk.callback.PathCallback;
import com.ralrobex.spaceplus.junk.engine.bean.ScanResultInfo;

import java.io.File;

class AppCacheFileCallback implements PathCallback {

    final JunkAppCacheFileActivity activity;

    AppCacheFileCallback(JunkAppCacheFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathSelected(ScanResultInfo info) {
        try {
            this.activity.originPath = info.path;
            // Drops the parent path plus one separator character, e.g. parent /a and path /a/b
            // give b.
            this.activity.fileName = this.activity.originPath.substring(this.activity.parentPath.length() + 1);
            File dir = new File(this.activity.originPath);
            if (dir != null && dir.exists())
            {

                this.activity.loadFiles(dir);
                this.activity.showPathTabs();
            }
        } catch (Exception e) {


        }

    }

}
