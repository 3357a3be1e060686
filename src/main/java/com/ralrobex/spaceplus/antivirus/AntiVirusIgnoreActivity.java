/*
 * Shows the antivirus ignore list and reports back which entries the user acted on. The presenter
 * is created and attached first, then started, and it supplies the scan broadcast receiver that
 * this activity later unregisters. The presenter pushes item lists through showItems and removals
 * through removeItem or onItemIgnored. Each removal updates the shared adapter and the empty-state
 * text. Every exit path goes through finish, which stores the collected AntiVirusInfo list as the
 * activity result before closing. Clicks and back/home presses each send a PageEvent tagged with
 * sourceId.
 */
package com.ralrobex.spaceplus.antivirus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.model.AntiVirusItem;
import com.ralrobex.spaceplus.antivirus.IgnoreListPresenter;
import com.ralrobex.spaceplus.antivirus.IgnoreListPresenterFactory;
import com.ralrobex.spaceplus.antivirus.IgnoreListView;
import com.ralrobex.spaceplus.antivirus.sdkwrapper.AntiVirusInfo;
import com.ralrobex.spaceplus.antivirus.view.IgnoreItemAnimator;
import com.ralrobex.spaceplus.antivirus.view.OnItemRemovedListener;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.util.ReceiverUtils;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class AntiVirusIgnoreActivity extends BaseActivity implements IgnoreListView {
    /**
     * Static, so every instance shares it; onCreate overwrites it from the "entry2" extra, and all
     * PageEvents sent from this screen use it as their first argument.
     */
    public static String sourceId = "";

    @ViewInject(id = R.id.e7)
    RecyclerView recyclerView;

    @ViewInject(id = R.id.e9)
    private TextView emptyView;

    private HeaderRecyclerAdapter adapter;

    /**
     * Collects only the infos passed to onItemIgnored; putResult sends the whole list back to the
     * caller, so ignored entries are kept until the activity finishes.
     */
    private ArrayList<AntiVirusInfo> ignoredInfos = new ArrayList<>();

    IgnoreListPresenter presenter;

    private BroadcastReceiver scanReceiver;


    /**
     * Launching through the fragment means the fragment receives the result in onActivityResult.
     * The second entry comes from AntivirusActivity's static entry rather than from a parameter.
     */
    public static void start(Fragment fragment, String entryId) {
        Intent startIntent = new Intent(fragment.getActivity(), AntiVirusIgnoreActivity.class);
        startIntent.putExtra("entry", entryId);
        startIntent.putExtra("entry2", AntivirusActivity.getEntry());
        fragment.startActivityForResult(startIntent, 2000);
    }

    /**
     * Same extras and request code as start, but the result goes to the activity, and the caller
     * supplies both entry strings.
     */
    public static void startWithEntries(Activity activity, String entry, String pushEntry) {
        Intent startIntent = new Intent(activity, AntiVirusIgnoreActivity.class);
        startIntent.putExtra("entry", entry);
        startIntent.putExtra("entry2", pushEntry);
        activity.startActivityForResult(startIntent, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The presenter must exist before registerScanReceiver runs, because that method does
        // nothing while presenter is null.
        initPresenter();
        registerScanReceiver();
        super.setPageTitle(R.string.yt);
        // If extras exist but hold no "entry2", Bundle.getString returns null and sourceId becomes
        // null for later reports.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            sourceId = extras.getString("entry2");
        }
    }


    private void initPresenter() {
        if (presenter == null) {
            presenter = IgnoreListPresenterFactory.create();
            presenter.attachView(this);
        }
    }

    private void registerScanReceiver() {
        if (presenter != null) {
            presenter.start();
            scanReceiver = presenter.registerReceiver(this);
        }
    }

    /**
     * The first non-null list builds the adapter, layout manager, item animator and click wiring
     * once. Later non-null lists only swap the adapter's items, and a null list changes nothing.
     * In every case the empty view is re-evaluated against the current item count.
     */
    @Override
    public void showItems(List<AntiVirusItem> items) {
        if (adapter == null && items != null) {
            adapter = new HeaderRecyclerAdapter(items);
            final IgnoreItemAdapter itemAdapter = new IgnoreItemAdapter();
            adapter.register(AntiVirusItem.class, itemAdapter);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            {
                // The empty view is updated when the 500 ms removal animation finishes, so the
                // "empty" text appears only after the last row has actually gone.
                IgnoreItemAnimator itemAnimator = new IgnoreItemAnimator();
                itemAnimator.setOnItemRemovedListener(new OnItemRemovedListener() {
                    @Override
                    public void onItemRemoved(View view) {
                        updateEmptyView();
                    }
                });
                recyclerView.setItemAnimator(itemAnimator);
                recyclerView.getItemAnimator().setRemoveDuration(500L);
            }

            //注册事件
            itemAdapter.setActionListener(new AntivirusActionListener() {
                @Override
                public void onPrimaryClick(View view, final int position) {
                    if (presenter != null) {
                        presenter.handlePrimaryClick(position);
                    }
                    if (view != null) {
                        // Posting defers the check until after the current click handling, so the
                        // adapter count read by updateEmptyView reflects whatever
                        // handlePrimaryClick changed.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                updateEmptyView();
                            }
                        });
                    }
                    PageEvent pageEvent = new PageEvent(sourceId, "6005", "3", "2");
                    DataReporter.getInstance().report(pageEvent);
                }

                @Override
                public void onSecondaryClick(View view, final int position) {
                    presenter.handleSecondaryClick(position);
                    PageEvent pageEvent = new PageEvent(sourceId, "6005", "1", "2");
                    DataReporter.getInstance().report(pageEvent);
                }

                @Override
                public void onTertiaryClick(View view, final int position) {
                    presenter.handleTertiaryClick(position);
                    PageEvent pageEvent = new PageEvent(sourceId, "6005", "2", "2");
                    DataReporter.getInstance().report(pageEvent);

                }
            });


        } else {
            if (items != null) {
                adapter.setItems(items);
            }
        }
        updateEmptyView();
    }

    /**
     * Only notifies the adapter; unlike onItemIgnored, nothing is added to the returned result
     * list.
     */
    @Override
    public void removeItem(int position) {
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
        }
    }

    /**
     * Notifies the adapter and, when info is non-null, queues it for the result Intent; a null
     * info still removes the row.
     */
    @Override
    public void onItemIgnored(int position, AntiVirusInfo info) {
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
        }
        if (info != null) {
            ignoredInfos.add(info);
        }
    }

    /**
     * Shows the empty text when the adapter holds zero items and hides it otherwise. Before the
     * first showItems there is no adapter, so visibility is left as laid out.
     */
    final void updateEmptyView() {
        if (adapter != null) {
            emptyView.setVisibility(adapter.getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public String getEntry() {
        Bundle extras = this.getIntent().getExtras();
        // Falls back to "1" only when the Intent has no extras at all; with extras but no "entry"
        // key the result is null.
        return extras != null ? extras.getString("entry") : "1";
    }

    /**
     * putResult must run before super.finish so the result is set while the activity can still
     * deliver it. Back and home both reach this through reportAndFinish.
     */
    @Override
    public void finish() {
        putResult();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanReceiver != null) {
            ReceiverUtils.unregisterReceiver(this, scanReceiver);
        }
        presenter.destroy();
    }

    /**
     * Result code 2000 mirrors the request code used by start and startWithEntries; the list
     * travels under "result_pkg_name".
     */
    private void putResult() {
        Intent intent = new Intent();
        intent.putExtra("result_pkg_name", ignoredInfos);
        setResult(2000, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    protected boolean handleBackPressed() {
        return reportAndFinish(false);
    }

    @Override
    public boolean handleHomePressed() {
        return reportAndFinish(true);
    }

    /**
     * Back reports action "4" and home reports action "6", both under page "6005". The method then
     * finishes and returns true to mark the press as handled.
     */
    private boolean reportAndFinish(boolean isHome) {
        String homeAction = isHome ? "6" : "4";
        PageEvent pageEvent = new PageEvent(sourceId, "6005", homeAction, "2");
        DataReporter.getInstance().report(pageEvent);
        finish();
        return true;
    }
}
