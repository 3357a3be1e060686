/*
 * Lists the folder named by the "route" intent extra as ScanResultInfo items in an
 * AppCacheFileAdapter, with a path tab bar above the list. onCreate turns the route into a
 * directory, using the parent when the route names a file. parsePath splits that path into
 * parentPath and fileName, loadFiles fills the list, and showPathTabs builds the tabs from
 * fileName. Tapping an earlier tab reloads the list from parentPath joined with that tab's tag.
 * Adapter callbacks go to an AppCacheFileCallback, which is detached in onDestroy.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.junk.adapter.AppCacheFileAdapter;
import com.ralrobex.spaceplus.junk.engine.bean.ScanResultInfo;
import com.ralrobex.spaceplus.junk.view.FilePathTab;
import com.ralrobex.spaceplus.util.FileUtils;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.io.File;
import java.util.Collections;

public class JunkAppCacheFileActivity extends BaseActivity {

    @ViewInject(id = R.id.gl)
    ListView listView;
    @ViewInject(id = R.id.gk)
    private FilePathTab pathTab;

    private AppCacheFileAdapter adapter;
    private String routePath;
    String originPath;
    String parentPath;
    String fileName;
    private AppCacheFileCallback pathListener;
    private String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        adapter = new AppCacheFileAdapter(this);
        this.pathListener = new AppCacheFileCallback(this);
        adapter.setCallback(pathListener);
        listView.setAdapter(adapter);
        Intent intent = getIntent();
        if (intent != null) {
            routePath = intent.getStringExtra("route");
            appName = intent.getStringExtra("appname");
        }
        getToolbar().setTitle(appName);
        // Saved before the adjustment below, so the route as received is kept even when it named a
        // file.
        originPath = routePath;
        File parent = FileUtils.toFile(routePath);
        // Failures while reading the file system or building tabs are caught and ignored, so the
        // screen still opens, possibly empty.
        try {
            // When the route names a file, the listing shows the folder that contains it, and
            // routePath becomes that folder's path, or "" when there is no parent.
            if (parent != null && !parent.isDirectory()) {
                parent = parent.getParentFile();
                routePath = parent != null ? parent.getPath() : "";
            }
            parsePath();
            if (parent != null && parent.exists()) {
                loadFiles(parent);
            }
            showPathTabs();
        } catch (Exception e) {
        }
        setPageTitle(R.string.z2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void parsePath() {
        if (!TextUtils.isEmpty(routePath)) {
            // For example, "/sdcard/Android/data/pkg/cache" gives fileName "cache" and parentPath
            // "/sdcard/Android/data/pkg"; a path with no slash leaves both unset.
            int lastSlash = routePath.lastIndexOf("/");
            if (lastSlash != -1) {
                fileName = routePath.substring(lastSlash + 1, routePath.length());
                parentPath = routePath.substring(0, lastSlash);
            }
        }
    }

    void loadFiles(File parent) {
        // The old listing is cleared first, so switching folders replaces the rows instead of
        // appending to them.
        adapter.getItems().clear();
        File[] list = parent.listFiles();
        // listFiles returns null when the folder can't be read; that case and an empty folder both
        // end as an empty list.
        if (list != null && list.length > 0) {
            for (File file : list) {
                adapter.getItems().add(buildFileItem(file));
            }
        }
        // The order comes from ScanResultInfo's own natural ordering.
        Collections.sort(adapter.getItems());
        adapter.notifyDataSetChanged();
    }

    private ScanResultInfo buildFileItem(File file) {
        ScanResultInfo info = new ScanResultInfo();
        info.name = file.getName();
        info.lastModified = file.lastModified();
        info.isDirectory = file.isDirectory();
        info.path = file.getPath();
        // Files carry their byte length; folders carry the count of their direct entries instead,
        // and 0 when listing fails.
        if (!info.isDirectory) {
            info.size = file.length();
        } else {
            File[] list = file.listFiles();
            info.childCount = list == null ? 0 : list.length;
        }
        return info;
    }

    public void showPathTabs() {
        String path = fileName;
        if (!TextUtils.isEmpty(path)) {
            pathTab.removeAllTabs();
            pathTab.setShouldExpand(false);
            pathTab.setOnClickListener(tabClickListener);
            // The "/#end" suffix puts a separator after the last segment, so the loop also emits a
            // tab for that segment. With fileName "cache" the path becomes "cache/#end", which
            // gives one tab titled "cache" with path info "cache"; "#end" has no separator after
            // it and is never used.
            path = path.equals(File.separator) ? path : path + "/#end";
            int startIndex = 0;
            int separatorIndex;
            int index = 0;
            // Each pass takes the text between startIndex and the next separator as a tab title;
            // an empty segment, from a leading slash, is shown as the separator itself.
            while (startIndex != -1 && (separatorIndex = path.indexOf(File.separator, startIndex)) != -1) {
                String title = path.substring(startIndex, separatorIndex);
                if (TextUtils.isEmpty(title)) {
                    title = File.separator;
                }
                String pathInfo = fileName.substring(0, separatorIndex);
                pathTab.addTextTab(index, title, pathInfo);
                startIndex = separatorIndex + 1;
                index++;
            }
            // The last tab is marked current because it stands for the folder being shown.
            pathTab.setCurrentPosition(pathTab.getTabCount() - 1);
            pathTab.notifyDataSetChanged();
        }
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof FilePathTab.TextTab) {
                int position = ((FilePathTab.TextTab) v).getIndex();
                // Tapping the current tab does nothing, since its folder is already listed.
                if (position == pathTab.getTabCount() - 1) {
                    return;
                }
                String name = (String) v.getTag();
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                // The tag is treated as a name relative to parentPath, so the folder listed is
                // parentPath/name.
                loadFiles(new File(parentPath, name));
                pathTab.setCurrentPosition(position);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is cleared so the adapter no longer calls into this destroyed activity.
        adapter.setCallback(null);
        context = null;

    }
}
