/*
 * Builds a result page with no risky apps: one RecyclerView whose first row is the result card,
 * followed by the antivirus recommendations and ad rows. newInstance stores the index in the
 * arguments, and onCreateView reads it to pick the card's title. onCreateView then fills items
 * through addCards and passes the list to cardAdapter, whose card listener tells the host activity
 * when the card's animation ends. onActivityResult swaps this page for AntiVirusResultFragment
 * when the returned package list is not empty. cardAdapter and addCards are static and
 * package-visible, so they can be called without an instance.
 */
package com.ralrobex.spaceplus.antivirus.e;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.ad.ADContentBean;
import com.ralrobex.spaceplus.ad.ADInstallBean;
import com.ralrobex.spaceplus.antivirus.AntivirusActivity;
import com.ralrobex.spaceplus.antivirus.AntivirusResultAdapter;
import com.ralrobex.spaceplus.antivirus.AntivirusResultHolder;
import com.ralrobex.spaceplus.antivirus.AppInstallAdAdapter;
import com.ralrobex.spaceplus.antivirus.ContentAdAdapter;
import com.ralrobex.spaceplus.antivirus.DoneCallback;
import com.ralrobex.spaceplus.antivirus.RecommendActionListener;
import com.ralrobex.spaceplus.antivirus.RecommendAdapter;
import com.ralrobex.spaceplus.antivirus.ScanCallback;
import com.ralrobex.spaceplus.antivirus.model.ContentAdItem;
import com.ralrobex.spaceplus.antivirus.model.InstallAdItem;
import com.ralrobex.spaceplus.antivirus.model.ScanResultItem;
import com.ralrobex.spaceplus.antivirus.view.AntivirusAnimListener;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.setting.recommend.RecommendManager;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A result page with nothing risky on it: index 0 when the scan found nothing, 1 when every risk
 * has been handled. Its card, then recommendations and an ad; DoneCallback when the card has played.
 */
public class AntiVirusScanFragment extends Fragment {
    /**
     * Row data shared with the adapter; the recommendation click handler built in cardAdapter
     * reads rows from this same list by position.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * The index goes in the arguments bundle under "index", which the framework keeps when it
     * re-creates the fragment; 0 selects the safe title and any other value the handled one.
     */
    public static AntiVirusScanFragment newInstance(int index) {
        AntiVirusScanFragment fragment = new AntiVirusScanFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends a page event with the activity's entry and report id, the given action and the fixed
     * value "2".
     */
    public void reportAction(String action) {
        DataReporter.getInstance().report(new PageEvent(AntivirusActivity.getEntry(), AntivirusActivity.getReportId(), action, "2"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        RecyclerView listView = (RecyclerView) inflater.inflate(R.layout.av_list, container, false);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getArguments is null for a fragment not made through newInstance, so this line needs
        // that factory.
        int index = getArguments().getInt("index");
        // Added first so the card is row 0; its number is the installed package count (120
        // installed packages give 120), and visible is false.
        items.add(new ScanResultItem(R.drawable.av_safe_icon, R.color.q,
                index == 0 ? R.string.av_safe : R.string.av_handled, R.string.av_safe_des,
                getActivity().getPackageManager().getInstalledPackages(0).size(), false));
        // Recommendations and ads are appended after the card, so the card stays first.
        addCards(items);
        // Each check is separate, so a host that implements both interfaces gets onDone first and
        // then onAnimationEnd.
        listView.setAdapter(cardAdapter(getActivity(), items, new AntivirusAnimListener() {
            @Override
            public void onAnimationEnd() {
                if (getActivity() instanceof DoneCallback) {
                    ((DoneCallback) getActivity()).onDone();
                }
                if (getActivity() instanceof ScanCallback) {
                    ((ScanCallback) getActivity()).onAnimationEnd();
                }
            }
        }));
        ((AntivirusResultHolder) listView.findViewHolderForAdapterPosition(0)).playAnimation(0);
        return listView;
    }

    /** Apps taken off the ignore list are risky again: back to the scan page. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2000 with a non-empty list under "result_pkg_name" swaps the page; a
        // null intent, a missing extra or an empty list leaves it in place.
        if (requestCode == 2000 && data != null && data.getSerializableExtra("result_pkg_name") != null
                && !((List<?>) data.getSerializableExtra("result_pkg_name")).isEmpty()) {
            // Replaces whatever fragment holds container e5 with a new result page; commit runs
            // the transaction later, not during this call.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.e5, AntiVirusResultFragment.newInstance()).commit();
        }
    }

    /** The adapter of the antivirus pages: result card, recommendations and ads. */
    static HeaderRecyclerAdapter cardAdapter(final Context context, final List<Object> items,
                                             AntivirusAnimListener cardListener) {
        // Each registered adapter draws the rows of its class; the card listener is given only to
        // the ScanResultItem adapter.
        HeaderRecyclerAdapter adapter = new HeaderRecyclerAdapter(items);
        AntivirusResultAdapter resultAdapter = new AntivirusResultAdapter();
        resultAdapter.setResultListener(cardListener);
        RecommendAdapter recommendAdapter = new RecommendAdapter();
        // The click handler casts the clicked row to RecommendDisplayBean and the context to
        // Activity, so the context passed in must be an activity.
        recommendAdapter.setActionListener(new RecommendActionListener() {
            @Override
            public void onItemAction(View v, int position) {
                ((RecommendDisplayBean) items.get(position)).doAction((Activity) context);
            }
        });
        adapter.register(ScanResultItem.class, resultAdapter);
        adapter.register(RecommendDisplayBean.class, recommendAdapter);
        adapter.register(ContentAdItem.class, new ContentAdAdapter());
        adapter.register(InstallAdItem.class, new AppInstallAdAdapter());
        return adapter;
    }

    /** Appends the antivirus page's recommendations and its loaded ad, if any, as the ad rows. */
    static void addCards(List<Object> items) {
        // Ad beans become item wrappers holding their loaded native ad, so each row is routed to
        // its ad adapter by class. Other beans are kept only when target is non-null. The
        // manager's order is preserved.
        for (RecommendDisplayBean bean : RecommendManager.getInstance().getRecommendList(RecommendManager.TYPE_ANTIVIRUS)) {
            if (bean instanceof ADContentBean) {
                ContentAdItem item = new ContentAdItem();
                item.contentAd = ((ADContentBean) bean).ad;
                items.add(item);
            } else if (bean instanceof ADInstallBean) {
                InstallAdItem item = new InstallAdItem();
                item.installAd = ((ADInstallBean) bean).ad;
                items.add(item);
            } else if (bean.target != null) {
                items.add(bean);
            }
        }
    }
}
