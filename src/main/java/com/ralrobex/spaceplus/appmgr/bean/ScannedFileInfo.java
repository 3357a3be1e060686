/*
 * A plain holder with no behaviour. The name/path/size fields and the apkFile fields are separate,
 * so a writer fills whichever set its reader uses.
 */
package com.ralrobex.spaceplus.appmgr.bean;

/**
 * A leftover file found for a package, such as the installer APK left after an install. The
 * install screen reads it as appName/apkFilePath/apkFileSize, the float dialog as name/path/size.
 */
public class ScannedFileInfo {
    public String packageName;
    public String installerPackageName;
    public String extraInfo;
    public String appName;
    public String name;
    public String apkFilePath;
    public String path;
    public long apkFileSize;
    public long size;
}
