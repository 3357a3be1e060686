/*
 * Hosts the completion screen as one RecyclerView whose first row is the animated header and whose
 * later rows are recommendation, setting, temperature and ad cards, each bound by its own
 * registered binder. The first bindItems call builds the adapter with only the header row and
 * holds back the recommendation list. That list is appended to the same row list when the header's
 * result listener reports completion, and until then, or until a cancel, every touch on the list
 * is swallowed. onViewCreated must run before the first bindItems, because it creates the
 * RecommendBinder that bindItems configures.
 */
package com.ralrobex.spaceplus.base.view.complete;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.ad.ADContentBean;
import com.ralrobex.spaceplus.ad.ADContentBinder;
import com.ralrobex.spaceplus.ad.ADContentFullscreenBean;
import com.ralrobex.spaceplus.ad.ADContentFullscreenBinder;
import com.ralrobex.spaceplus.ad.ADInstallBean;
import com.ralrobex.spaceplus.ad.ADInstallBinder;
import com.ralrobex.spaceplus.ad.ADInstallFullscreenBean;
import com.ralrobex.spaceplus.ad.ADInstallFullscreenBinder;
import com.ralrobex.spaceplus.antivirus.adapter.DurationAdapter;
import com.ralrobex.spaceplus.antivirus.view.IgnoreItemAnimator;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.SpaceFragment;
import com.ralrobex.spaceplus.setting.recommend.bean.CpuFahrenheitDisplayBean;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.setting.recommend.bean.SettingRecommendDisplayBean;
import com.ralrobex.spaceplus.util.DensityUtil;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;
import com.tcl.framework.log.NLog;
import com.tcl.mig.commonframework.common.annotation.ViewInject;
import com.tcl.mig.commonframework.config.DebugConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CompleteFragment extends SpaceFragment {

    @ViewInject(id = R.id.ov)
    RecyclerView recyclerView;
    private CompleteAdapter completeAdapter;
    RecommendBinder adapter;
    HeaderRecyclerAdapter recyclerAdapter;
    private CompletionListener displayHelper;
    /**
     * Becomes true on completion with items or on cancel; while it is false the touch listener
     * consumes every event, so the list cannot be scrolled or tapped.
     */
    boolean itemsLoaded = false;
    OnCompleteListener listener;
    public static CompleteFragment newInstance() {
        return new CompleteFragment();
    }

    public static String getFragmentTag() {
        return "CompleteFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.d6;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Built here with whatever display helper is already set; setDisplayHelper forwards later
        // changes to it.
        adapter = new RecommendBinder(getContext(), displayHelper);
    }


    /**
     * With no adapter yet and a non-null list, this sets everything up and shows only the header.
     * With an adapter already present, a non-null list is handed straight to the adapter. A null
     * recyclerView, or null items on the first call, does nothing.
     */
    public void bindItems(CompleteItem completeItem, final List<RecommendDisplayBean> items, int viewSize) {

        if (recyclerView != null) {
            if (recyclerAdapter == null && items != null) {
                final List<Object> rows = new ArrayList<Object>();
                // Only the header row goes in now; the items are appended later in onComplete.
                rows.add(completeItem);

                recyclerAdapter = new DurationAdapter(rows);
                completeAdapter = new CompleteAdapter();
                SettingRecommendBinder settingAdapter = new SettingRecommendBinder(getContext());
                // A threshold of 0 makes each row after the header slide in the first time it is
                // bound (see ItemAnimBinder).
                adapter.setVisibleThreshold(0);
                adapter.setViewSize(viewSize);
                if (displayHelper != null) {
                    // The helper receives the full list before any of its rows are shown.
                    displayHelper.onItemsReady(items);
                }
                CpuFahrenheitBinder fahrenheitBinder = new CpuFahrenheitBinder(getContext());
                recyclerAdapter.register(CompleteItem.class, completeAdapter);
                recyclerAdapter.register(RecommendDisplayBean.class, adapter);
                recyclerAdapter.register(SettingRecommendDisplayBean.class, settingAdapter);
                recyclerAdapter.register(CpuFahrenheitDisplayBean.class, fahrenheitBinder);

                recyclerAdapter.register(ADContentBean.class, new ADContentBinder());
                recyclerAdapter.register(ADInstallBean.class, new ADInstallBinder());
                recyclerAdapter.register(ADContentFullscreenBean.class, new ADContentFullscreenBinder());
                recyclerAdapter.register(ADInstallFullscreenBean.class, new ADInstallFullscreenBinder());

                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setItemAnimator(new IgnoreItemAnimator());
                // size equals the index of the last row, because row 0 is the header. With 3 items
                // the rows are 0..3: the header gets no offset, rows 1 and 2 get 8dp above, and
                // row 3 gets 8dp above and 16dp below.
                final int size = items.size();
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildAdapterPosition(view);
                        if (position == 0) {

                        } else if (position != size) {
                            outRect.top = DensityUtil.dip2px(SpaceApplication.getInstance(), 8.0f);
                        } else {
                            outRect.top = DensityUtil.dip2px(SpaceApplication.getInstance(), 8.0f);
                            outRect.bottom = DensityUtil.dip2px(SpaceApplication.getInstance(), 16.0f);
                        }
                    }
                });
                recyclerView.setAdapter(recyclerAdapter);
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event) {
                                                        // Returning true consumes the event, blocking
                                                        // scrolls and clicks until itemsLoaded turns true.
                                                        return !itemsLoaded;
                                                    }
                                                }
                );

                completeAdapter.setListener(new AntivirusResultListener() {
                    @Override
                    public void onComplete() {
                        if (items != null && items.size() > 0) {
                            // rows is the list handed to DurationAdapter, so appending to it and
                            // then notifying brings the rows in below the header.
                            rows.addAll(items);

                            if (recyclerAdapter != null) {
                                // RecyclerView throws if it is notified while computing a layout,
                                // so in that case the refresh is deferred 100 ms on the view's
                                // message queue.
                                if (recyclerView.isComputingLayout()) {
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            recyclerAdapter.notifyDataSetChanged();
                                        }
                                    }, 100);
                                } else {
                                    recyclerAdapter.notifyDataSetChanged();
                                }

                            }
                            // Set only when there were items to append; an empty or null list
                            // leaves this false here.
                            itemsLoaded = true;
                        }

                        // The outer listener is told of completion whether or not any rows were
                        // added.
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled header animation appends nothing but still unblocks touches.
                        itemsLoaded = true;
                    }
                });
            } else {
                if (items != null) {
                    // Later calls skip the header row list and pass the new items to the adapter's
                    // setItems.
                    recyclerAdapter.setItems(items);
                }
            }
        }
    }

    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void refreshAdapter() {
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    public HeadAnimView getHeadView() {
        if (recyclerView != null) {
            try {
                // getChildAt(0) is the first attached child, which is the header only while it is
                // on screen. Another view type fails the cast, which is logged, and null is
                // returned.
                return (HeadAnimView) recyclerView.getChildAt(0);
            } catch (Exception e) {
                NLog.printStackTrace(e);
            }
        }
        return null;
    }

    /**
     * Stored for the RecommendBinder built in onViewCreated and for the onItemsReady call in
     * bindItems; if the binder already exists, it is updated as well.
     */
    public void setDisplayHelper(CompletionListener displayHelper) {
        this.displayHelper = displayHelper;

        if (adapter != null) {
            adapter.setDisplayHelper(displayHelper);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the Fragment superclass field named D by reflection once the fragment
            // detaches. Any failure is swallowed and logged only in debug builds.
            Field field = Fragment.class.getDeclaredField("D");
            field.setAccessible(true);
            field.set(this, null);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                NLog.printStackTrace(e);
            }
        }
    }
}
