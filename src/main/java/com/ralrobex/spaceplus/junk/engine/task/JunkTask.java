package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;

import com.ralrobex.spaceplus.base.utils.analytics.TaskCountHelper;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A scan of one junk group type; the items found stay here for the counts.
 */
public abstract class JunkTask implements TaskCountHelper.Countable {
    public final int type;
    public final List<JunkChildInfo> items = new ArrayList<>();

    JunkTask(int type) {
        this.type = type;
    }

    /** Fills items; cancelled tells the walk to stop. Walks the folders in Android/data by default. */
    public void scan(Context context, boolean[] cancelled) {
        File[] dirs = new File(JunkUtils.getExternalRoot(), "Android/data").listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            if (cancelled[0]) {
                return;
            }
            scanDataDir(context, dir);
        }
    }

    /** Adds the items found for one folder in Android/data. */
    void scanDataDir(Context context, File dir) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public long getSize() {
        long size = 0;
        for (JunkChildInfo info : items) {
            size += info.size;
        }
        return size;
    }

    JunkChildInfo newItem(String name, String description, java.io.File file, long size, boolean checked) {
        JunkChildInfo info = new JunkChildInfo();
        info.name = name;
        info.description = description;
        info.path = file.getPath();
        info.size = size;
        info.type = type;
        info.isChildChecked = checked;
        return info;
    }
}
