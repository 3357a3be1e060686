package com.ralrobex.spaceplus.junk.engine.bean;

import java.util.List;

/**
 * One item found by the junk engine: a file or folder with its size.
 */
public class JunkChildItem {
    public String path;
    public long size;
    public List<JunkChildItem> subItems;
}
