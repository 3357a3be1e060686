/*
 * Scanner callback that stamps the scan duration and hands the result to ShowBigFileListTask on
 * the UI thread, unless the screen is finishing.
 */
package com.ralrobex.spaceplus.junk;

import java.io.File;
import java.util.List;

/**
 * The scan callback: hands the files and the scan time to the screen.
 */
class BigFileScanCallback implements BigFileScanner.Callback {
    final BigFileActivity activity;
    final long start;

    BigFileScanCallback(BigFileActivity activity, long start) {
        this.activity = activity;
        this.start = start;
    }

    @Override
    public void onScanFinished(List<File> files) {
        // Measured from the start time given at construction to delivery, e.g. started at 1000 ms
        // and delivered at 4500 ms gives 3500.
        long scanTime = System.currentTimeMillis() - start;
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ShowBigFileListTask(this, files, scanTime));
        }
    }
}
