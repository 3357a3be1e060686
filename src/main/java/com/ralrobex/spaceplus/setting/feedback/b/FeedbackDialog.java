/*
 * Shows the feedback items in a list dialog, keeps at most one item selected, and reports each
 * pick to a SelectionCallback before dismissing itself. The dialog and its adapter share one item
 * list, so onItemSelected edits the beans in place and refresh redraws after outside changes. The
 * callback is the constructor's context when that implements SelectionCallback, or whatever
 * setListener supplies.
 */
package com.ralrobex.spaceplus.setting.feedback.b;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.setting.feedback.a.FeedbackAdapter;
import com.ralrobex.spaceplus.setting.feedback.a.ItemSelectionListener;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemBean;
import com.ralrobex.spaceplus.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDialog extends Dialog implements ItemSelectionListener {
    private static final String TAG = FeedbackDialog.class.getSimpleName();
    private List<FeedbackItemBean> items;
    private FeedbackAdapter adapter;
    private RecyclerView recyclerView;
    private SelectionCallback listener;

    public FeedbackDialog(Context context, List<FeedbackItemBean> fbItems) {
        super(context, R.style.li);
        this.items = fbItems;
        if (context instanceof SelectionCallback) {
            this.listener = (SelectionCallback) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cg);
        // When state is being restored, the list and callback are taken again from the hosting
        // FeedbackActivity instead of the constructor's values.
        if (savedInstanceState != null) {
            Context context = getContext();
            if (context instanceof FeedbackActivity) {
                FeedbackActivity activity = (FeedbackActivity) context;
                items = activity.getFeedbackItems();
                setListener(activity);
            }
        }
        // A null list becomes empty so the adapter and the size checks below never see null.
        if (items == null) items = new ArrayList<>();
        adapter = new FeedbackAdapter(items);
        adapter.setItemListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.h5);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // Up to five rows the list is exactly as tall as its rows; beyond that it is capped at
        // five and a half rows so half a row hints at scrolling. E.g. row height 48 px with 8
        // items gives 264 px.
        if (items.size() <= 5) {
            params.height = items.size() * ResourceUtils.getDimension(R.dimen.nn);
        } else {
            int height = ResourceUtils.getDimension(R.dimen.nn);
            params.height = (int) (height * 5.5);
        }
        recyclerView.setLayoutParams(params);
    }

    /**
     * Does nothing before onCreate has built the adapter.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSelected(int pos) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).isSelected = false;
        }
        // pos -1 leaves every item cleared, and an index past the end is treated the same way.
        if (pos != -1 && pos < items.size()) {
            items.get(pos).isSelected = true;
        }
        if (listener != null) {
            listener.onItemPicked(pos);
        }
        // Redraws before dismissing so the shared list shows the new state if the dialog is shown
        // again.
        adapter.notifyDataSetChanged();
        this.dismiss();
    }

    public void setListener(SelectionCallback listener) {
        this.listener = listener;
    }

}
