/*
 * Carries one app's package, label, byte counts, install time and usage figures between
 * AppManagerHub and the screens. As a Parcelable it can travel in bundles, and equality by package
 * lets it be found in lists and sets.
 */
package com.ralrobex.spaceplus.appmgr.appmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One installed app as the app lists show it. Two infos are equal when their packages are.
 */
public class InstalledPackageInfo implements Parcelable {
    public String packageName;
    public String appName;
    /** Code, data and cache bytes. */
    public long size;
    /** The same bytes, under the name the junk screens read. */
    public long totalSize;
    public long installTime;
    /**
     * AppManagerHub.toInfo leaves this field and usedCount at zero.
     */
    public long lastOpenTime;
    public int usedCount;

    public InstalledPackageInfo(String packageName) {
        this.packageName = packageName;
        // The label defaults to the package name until toInfo finds a real label.
        this.appName = packageName;
    }

    protected InstalledPackageInfo(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them, so a new field must be
        // added at the same place in both.
        packageName = in.readString();
        appName = in.readString();
        size = in.readLong();
        totalSize = in.readLong();
        installTime = in.readLong();
        lastOpenTime = in.readLong();
        usedCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeLong(size);
        dest.writeLong(totalSize);
        dest.writeLong(installTime);
        dest.writeLong(lastOpenTime);
        dest.writeInt(usedCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstalledPackageInfo> CREATOR = new Creator<InstalledPackageInfo>() {
        @Override
        public InstalledPackageInfo createFromParcel(Parcel in) {
            return new InstalledPackageInfo(in);
        }

        @Override
        public InstalledPackageInfo[] newArray(int size) {
            return new InstalledPackageInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // Only the package counts. A null package matches nothing, and hashCode gives 0 for it.
        return o instanceof InstalledPackageInfo && packageName != null
                && packageName.equals(((InstalledPackageInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
