package com.ralrobex.spaceplus.junk.engine.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The cache of one app: its cache folder (path) and the entries in it.
 */
public class AppCacheGroup extends JunkChildInfo {
    public String packageName;
    public List<JunkChildInfo> children = new ArrayList<>();
}
