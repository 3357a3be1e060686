/*
 * Shows the antivirus scan and its result in a single RecyclerView list whose first row is a
 * ScanResultItem card. onCreateView builds the list and starts a scan on a new thread. The result
 * comes back on the main thread and, if the fragment is still added, becomes the card plus one row
 * per risky app not on the ignore list. Row buttons expand a row, open the system app details, or
 * ignore the app. Ignoring the last app, or a scan with nothing to show, hands over to the host
 * activity, which must implement AntiVirusPageView.
 */
package com.ralrobex.spaceplus.antivirus.e;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.AntiVirusCardType;
import com.ralrobex.spaceplus.antivirus.AntivirusActionListener;
import com.ralrobex.spaceplus.antivirus.AntivirusActivity;
import com.ralrobex.spaceplus.antivirus.AntivirusItemAdapter;
import com.ralrobex.spaceplus.antivirus.AntivirusResultHolder;
import com.ralrobex.spaceplus.antivirus.IgnoreListPresenter;
import com.ralrobex.spaceplus.antivirus.ScanCallback;
import com.ralrobex.spaceplus.antivirus.model.AntiVirusItem;
import com.ralrobex.spaceplus.antivirus.model.ScanResultItem;
import com.ralrobex.spaceplus.antivirus.sdkwrapper.AntiVirusInfo;
import com.ralrobex.spaceplus.antivirus.sdkwrapper.AntiVirusScanner;
import com.ralrobex.spaceplus.antivirus.view.AntivirusAnimListener;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The antivirus screen's first page: runs the scan (card SCANNING), then lists the risky apps
 * (card RESULT). With nothing risky left it hands over to result page 0 or 1.
 */
public class AntiVirusResultFragment extends Fragment {
    /**
     * Starts as SCANNING; only showResult sets RESULT, and every new scan resets it.
     */
    private AntiVirusCardType cardType = AntiVirusCardType.SCANNING;
    /**
     * The list shared with the adapter: index 0 is always the card, and the action listener's
     * positions index into it directly.
     */
    private final List<Object> items = new ArrayList<>();
    private HeaderRecyclerAdapter adapter;
    private RecyclerView listView;

    public static AntiVirusResultFragment newInstance() {
        return new AntiVirusResultFragment();
    }

    public AntiVirusCardType getCardType() {
        return cardType;
    }

    /**
     * Each call reports one PageEvent through DataReporter, using the entry from AntivirusActivity
     * and the fixed values "6001" and "2".
     */
    public void reportAction(String action) {
        DataReporter.getInstance().report(new PageEvent(AntivirusActivity.getEntry(), "6001", action, "2"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (RecyclerView) inflater.inflate(R.layout.av_list, container, false);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // cardAdapter and addCards come from AntiVirusScanFragment. The listener passes the end of
        // the card animation on to the activity when the activity implements ScanCallback.
        adapter = AntiVirusScanFragment.cardAdapter(getActivity(), items, new AntivirusAnimListener() {
            @Override
            public void onAnimationEnd() {
                if (getActivity() instanceof ScanCallback) {
                    ((ScanCallback) getActivity()).onAnimationEnd();
                }
            }
        });
        AntivirusItemAdapter itemAdapter = new AntivirusItemAdapter();
        itemAdapter.setActionListener(actionListener);
        adapter.register(AntiVirusItem.class, itemAdapter);
        listView.setAdapter(adapter);
        // The adapter must already be set here, because startScan notifies it.
        startScan();
        return listView;
    }

    /** Scans off the main thread; the card shows SCANNING meanwhile. */
    void startScan() {
        cardType = AntiVirusCardType.SCANNING;
        // Replacing the list with a single SCANNING card discards the rows of any earlier result.
        items.clear();
        items.add(new ScanResultItem(R.drawable.av_scan_icon, R.color.q, R.string.av_scanning,
                R.string.av_scanning_des, 0, true));
        adapter.notifyDataSetChanged();
        final Context context = getActivity().getApplicationContext();
        // The result is posted through the main looper so that showResult touches views on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AntiVirusInfo> risks = AntiVirusScanner.scanInstalled(context);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The user may leave during the scan; if the fragment is no longer added,
                        // the result is dropped.
                        if (isAdded()) {
                            showResult(risks);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Must run on the main thread with the fragment added, and the activity must implement
     * AntiVirusPageView.
     */
    final void showResult(List<AntiVirusInfo> risks) {
        // The ignored set is read now, so apps ignored while the scan ran are filtered out as
        // well.
        Set<String> ignored = IgnoreListPresenter.getIgnored(getActivity());
        List<AntiVirusItem> shown = new ArrayList<>();
        for (AntiVirusInfo info : risks) {
            if (!ignored.contains(info.packageName)) {
                shown.add(new AntiVirusItem(info, getString(R.string.av_details)));
            }
        }
        // Nothing to show: the activity gets index 0 and is told whether any app is on the ignore
        // list, while the list keeps only the SCANNING card.
        if (shown.isEmpty()) {
            ((AntiVirusPageView) getActivity()).onPageSelected(0, !ignored.isEmpty());
            return;
        }
        cardType = AntiVirusCardType.RESULT;
        items.clear();
        // The card's count is the number of shown rows, not all risks; for example, 5 risks with 2
        // ignored gives 3.
        items.add(new ScanResultItem(R.drawable.av_risk_icon, R.color.o, R.string.av_risky,
                R.string.av_risky_des, shown.size(), false));
        items.addAll(shown);
        // Rows that addCards puts into items are not counted in the card, and onTertiaryClick
        // counts only AntiVirusItem rows as well.
        AntiVirusScanFragment.addCards(items);
        adapter.notifyDataSetChanged();
        ((AntiVirusPageView) getActivity()).onBannerShown();
        ((AntivirusResultHolder) listView.findViewHolderForAdapterPosition(0)).playAnimation(0);
    }

    private String getString(int resId) {
        return getActivity().getString(resId);
    }

    private final AntivirusActionListener actionListener = new AntivirusActionListener() {
        /** Expand or collapse: the item keeps the state for the next bind. */
        @Override
        public void onPrimaryClick(View v, int position) {
            // position indexes items directly, so it includes the card at index 0.
            AntiVirusItem item = (AntiVirusItem) items.get(position);
            item.selected = !item.selected;
        }

        /** The app's system details. */
        @Override
        public void onSecondaryClick(View v, int position) {
            AntiVirusItem item = (AntiVirusItem) items.get(position);
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + item.info.packageName)));
        }

        /** Ignore: the app moves to the ignore list. */
        @Override
        public void onTertiaryClick(View v, int position) {
            // Removed from items first, so the position given to notifyItemRemoved matches the
            // list the adapter reads.
            AntiVirusItem item = (AntiVirusItem) items.remove(position);
            IgnoreListPresenter.setIgnored(getActivity(), item.info.packageName, true);
            adapter.notifyItemRemoved(position);
            // Recounts only AntiVirusItem rows, so the card and any added cards are left out.
            int left = 0;
            for (Object o : items) {
                left += o instanceof AntiVirusItem ? 1 : 0;
            }
            // When the last risk is ignored, the activity gets index 1 with hasIgnoredData true,
            // since an app was just ignored.
            if (left == 0) {
                ((AntiVirusPageView) getActivity()).onPageSelected(1, true);
            } else {
                // The card is replaced with a new one carrying the new count; for example, 3 rows
                // with one ignored gives 2, and the full rebind below redraws it.
                items.set(0, new ScanResultItem(R.drawable.av_risk_icon, R.color.o, R.string.av_risky,
                        R.string.av_risky_des, left, false));
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    /** Apps taken off the ignore list come back as risky: scan again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rescans only for request code 2000 with a non-empty "result_pkg_name" extra, which must
        // be a List or the cast throws.
        if (requestCode == 2000 && data != null && data.getSerializableExtra("result_pkg_name") != null
                && !((List<?>) data.getSerializableExtra("result_pkg_name")).isEmpty()) {
            startScan();
        }
    }
}
