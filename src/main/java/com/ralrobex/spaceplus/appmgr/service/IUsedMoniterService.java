/*
 * A binder interface whose Stub registers the object as its own local interface under the
 * interface's class name, so asInterface hands back that same object when given its binder.
 */
package com.ralrobex.spaceplus.appmgr.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The app-usage service bound from SecularService (same process, so its binder is local).
 */
public interface IUsedMoniterService extends IInterface {

    /** Adds one record per recorded app open. */
    void getReFreqList(List<AppUsedInfoRecord> out) throws RemoteException;

    /** Adds each used app's last open time. */
    void getLastAppOpenTime(List<AppUsedFreqInfo> out) throws RemoteException;

    abstract class Stub extends Binder implements IUsedMoniterService {
        private static final String DESCRIPTOR = IUsedMoniterService.class.getName();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUsedMoniterService asInterface(IBinder binder) {
            // A null binder, or one with no local interface under this descriptor, gives null; no
            // proxy is built.
            return binder == null ? null : (IUsedMoniterService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
