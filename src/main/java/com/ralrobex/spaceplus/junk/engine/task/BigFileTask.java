package com.ralrobex.spaceplus.junk.engine.task;

import android.content.Context;

import com.ralrobex.spaceplus.junk.BigFileScanner;
import com.ralrobex.spaceplus.junk.engine.util.JunkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds big files in external storage.
 */
public class BigFileTask extends JunkTask {

    public BigFileTask() {
        super(7);
    }

    @Override
    public void scan(Context context, boolean[] cancelled) {
        List<File> files = new ArrayList<>();
        BigFileScanner.collect(JunkUtils.getExternalRoot(), files, cancelled);
        for (File f : files) {
            items.add(newItem(f.getName(), f.getParent(), f, f.length(), false));
        }
    }
}
