/*
 * Binds a list of feedback items to rows showing a name and a checkbox, and reports the index of
 * the first selected item so a row click can decide between selecting and clearing. The list is
 * held by reference, so its owner's edits show after a notify call.
 */
package com.ralrobex.spaceplus.setting.feedback.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackItemBean;

import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackItemViewHolder> {

    private List<FeedbackItemBean> items;
    /**
     * Package-visible so FeedbackItemViewHolder can read it on click; until setItemListener is
     * called it is null and clicks do nothing.
     */
    ItemSelectionListener itemListener;

    public FeedbackAdapter(List<FeedbackItemBean> items) {
        this.items = items;
    }

    public void setItemListener(ItemSelectionListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public FeedbackItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ei, viewGroup, false);
        return new FeedbackItemViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(FeedbackItemViewHolder viewHolder, int i) {
        FeedbackItemBean item = items.get(i);
        viewHolder.nameText.setText(item.fbItemName);
        viewHolder.checkBox.setChecked(item.isSelected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Linear scan returning the first selected index, or -1 when none is selected or the list is
     * empty; e.g. flags [false, true, false] give 1.
     */
    public int findSelectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected) {
                return i;
            }
        }
        return -1;
    }
}
