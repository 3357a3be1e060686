/*
 * Screen that runs a big-file scan and shows its progress and results in a BigFileResultFragment.
 * onCreate sets up the action bar and calls startScan. startScan swaps in the fragment of type 1,
 * cancels any earlier scanner and starts a new BigFileScanner, whose callback gets this activity
 * and the start time. reportScanResult and finishFragment are package-private so classes in this
 * package can reach them. Analytics events mark scan start, result and exit. A screen-state
 * listener is registered only while the activity is resumed.
 */
package com.ralrobex.spaceplus.junk;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.BigFileEvent;
import com.ralrobex.spaceplus.junk.BigFileScanner;
import com.ralrobex.spaceplus.junk.fragment.BigFileResultFragment;
import com.ralrobex.spaceplus.util.AppStateManager;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.ScreenStateListener;

import java.io.File;
import java.util.List;

public class BigFileActivity extends BaseActivity {

	private BigFileScanner scanner;
	/**
	 * Starts true and turns false only in handleExit; onDestroy reads it to choose which exit
	 * codes to report.
	 */
	private boolean isNormalExit = true;
	/**
	 * Added in onResume and removed in onPause, so it is registered only while the screen is in
	 * the foreground.
	 */
	private ScreenStateListener listener = new BigFileBackgroundListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ao);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(ResourceUtils.getString(R.string.rm));
		startScan();
	}

	private void startScan() {
		showFragment(1);
		long start = System.currentTimeMillis();
		// An earlier scanner is cancelled before the field is replaced, so it is not left running
		// unreferenced.
		if (scanner != null) {
			scanner.cancel();
		}
		new BigFileEvent().setAction("1").report();

		scanner = new BigFileScanner();
		scanner.start(new BigFileScanCallback(this, start));
	}

	/**
	 * A null list is reported with a scan count of "0"; the same list goes to setContent and
	 * setScansize unchanged.
	 */
	void reportScanResult(String scanTime, List<File> files) {
		new BigFileEvent().setAction("2").setContent(files).setScantime(scanTime)
				.setScannumber((files == null) ? "0" : "" + files.size()).setScansize(files).report();
	}

	public void showFragment(int type) {
		// Skipped once the activity is finishing. A failed transaction is swallowed, which leaves
		// the current fragment in place.
		if (!isFinishing()) {
			try {
				BigFileResultFragment fragment = BigFileResultFragment.newInstance(type);
				getSupportFragmentManager().beginTransaction().replace(R.id.gr, fragment).commit();
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Stops only the first BigFileResultFragment the manager lists and then returns; errors such
	 * as a null fragment list are swallowed.
	 */
	final void finishFragment() {
		try {
			List<Fragment> list = getSupportFragmentManager().getFragments();
			for (Fragment f : list) {
				if (f instanceof BigFileResultFragment) {
					((BigFileResultFragment) f).stop();
					return;
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The scan is cancelled when the screen is destroyed, and then the page and action codes
		// chosen by isNormalExit are reported.
		if (scanner != null) {
			scanner.cancel();
		}
		BigFileEvent.reportPage("9001", isNormalExit ? "7" : "6");
		new BigFileEvent().setAction(isNormalExit ? "13" : "12").report();
	}

	@Override
	protected boolean handleExit() {
		// Marks the exit before the base class handles it, so the later onDestroy reports the
		// alternate codes.
		isNormalExit = false;
		return super.handleExit();
	}

	@Override
	public void onResume() {
		super.onResume();
		AppStateManager.getInstance().addListener(listener);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppStateManager.getInstance().removeListener(listener);
	}

}
