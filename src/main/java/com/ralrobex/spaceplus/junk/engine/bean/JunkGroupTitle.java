package com.ralrobex.spaceplus.junk.engine.bean;

import android.graphics.drawable.Drawable;

import com.ralrobex.spaceplus.util.recycler.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * One junk group (type 0 cache, 1 residual, 6 uninstall, 7 big files). State 0 is loading, 1 has
 * its size.
 */
public class JunkGroupTitle implements BaseItemData {
    public int iconResId;
    public Drawable icon;
    public String name;
    public String description;
    public String sizeText;
    public int type;
    public int state;
    public long size;
    public boolean checked = true;
    private final List<JunkChildInfo> children = new ArrayList<>();

    public List<JunkChildInfo> getChildren() {
        return children;
    }

    /** Sum of the ticked children. */
    public long getCheckedSize() {
        long sum = 0;
        for (JunkChildInfo info : children) {
            if (info.isChildChecked) {
                sum += info.size;
            }
        }
        return sum;
    }
}
