/*
 * Plain holder of one leftover file's details, with package-private fields and no accessors.
 */
package com.ralrobex.spaceplus.junk;

/**
 * One leftover file offered for deletion.
 */
class RemainFileItem {
    String appName;
    String packageName;
    String path;
    String extraInfo;
    String installerPackageName;
    long size;
    boolean checked;
    boolean packageReplaced;
}
