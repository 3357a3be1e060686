/*
 * A serializable record of a package, its leftover paths and their byte total. paths starts empty
 * rather than null.
 */
package com.ralrobex.spaceplus.appmgr.uninstall;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The folders an uninstalled package left behind.
 */
public class UninstallRemainInfo implements Serializable {
    public String mStrPackName;
    public ArrayList<String> paths = new ArrayList<>();
    public long size;
}
