/*
 * Serves app-open records over a binder and, when started, refreshes them and may run the
 * uninstall check. Every path first calls AppUsageMonitor.syncOpens, so what is read or checked
 * includes the opens logged since the last sync. The binder fills the caller's list rather than
 * returning a new one.
 */
package com.ralrobex.spaceplus.base.strategy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralrobex.spaceplus.appmgr.appmanager.AppUsageMonitor;
import com.ralrobex.spaceplus.appmgr.service.AppUsedFreqInfo;
import com.ralrobex.spaceplus.appmgr.service.AppUsedInfoRecord;
import com.ralrobex.spaceplus.appmgr.service.IUsedMoniterService;
import com.ralrobex.spaceplus.junk.RemainMonitorReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's long-lived service. Bound, it serves the app-usage records (IUsedMoniterService);
 * started, it records the app opens logged since the last time and runs the check requested
 * with "service_check_type".
 */
public class SecularService extends Service {

    /**
     * One binder object serves every client bound to this service.
     */
    private final IUsedMoniterService.Stub usageBinder = new IUsedMoniterService.Stub() {
        @Override
        public void getReFreqList(List<AppUsedInfoRecord> out) {
            // Syncs before reading so the list includes the latest opens; records are appended to
            // whatever out already holds.
            AppUsageMonitor.syncOpens(SecularService.this);
            out.addAll(AppUsageMonitor.readRecords(SecularService.this));
        }

        @Override
        public void getLastAppOpenTime(List<AppUsedFreqInfo> out) {
            AppUsageMonitor.syncOpens(SecularService.this);
            // Keeps only the latest open time per package: records A at 100, A at 300 and B at 200
            // give A 300 and B 200.
            Map<String, Long> last = new HashMap<String, Long>();
            for (AppUsedInfoRecord record : AppUsageMonitor.readRecords(SecularService.this)) {
                Long time = last.get(record.getPackageName());
                if (time == null || time < record.getOpenTime()) {
                    last.put(record.getPackageName(), record.getOpenTime());
                }
            }
            for (Map.Entry<String, Long> entry : last.entrySet()) {
                out.add(new AppUsedFreqInfo(entry.getKey(), entry.getValue()));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return usageBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUsageMonitor.syncOpens(this);
        // A missing intent or any check type other than 6 only syncs; type 6 passes the "pkgnames"
        // list to the uninstall check.
        if (intent != null && intent.getIntExtra("service_check_type", 0) == 6) {
            RemainMonitorReceiver.checkUninstalled(this, intent.getStringArrayListExtra("pkgnames"));
        }
        // The system will not recreate the service after killing it until something starts it
        // again.
        return START_NOT_STICKY;
    }
}
