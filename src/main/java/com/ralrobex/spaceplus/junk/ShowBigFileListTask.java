/*
 * Runnable built from a BigFileScanCallback, the files found and the scan time, which moves the
 * callback's activity from scanning to the result list.
 */
package com.ralrobex.spaceplus.junk;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.junk.fragment.BigFileListFragment;

import java.util.List;

/**
 * Carries the scan result and time. It swaps in the file list only if the activity is not
 * finishing; otherwise no fragment change or report happens.
 */
class ShowBigFileListTask implements Runnable {
  final BigFileScanCallback owner;
  final List files;
  final long scanTime;

  ShowBigFileListTask(BigFileScanCallback owner, List files, long scanTime) {
    this.owner = owner;
    this.files = files;
    this.scanTime = scanTime;
  }

  @Override
  public void run() {
    if (!owner.activity.isFinishing()) {
      // The scanning fragment is stopped before the list replaces it.
      owner.activity.finishFragment();
      // The list fragment replaces whatever occupies container R.id.gr. The scan time goes to the
      // report as a decimal string.
      BigFileListFragment fragment = BigFileListFragment.newInstance(files);
      owner.activity.getSupportFragmentManager().beginTransaction().replace(R.id.gr, fragment).commit();
      owner.activity.reportScanResult("" + scanTime, files);
    }
  }
}
