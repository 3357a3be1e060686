/*
 * RecyclerView adapter over the owning activity's residualList, showing one placeholder row when
 * the list is empty and otherwise one checkable row per entry. getItemCount, getItemViewType and
 * onCreateViewHolder must agree on this. An empty list gives count 1 and type 0, otherwise the
 * list size and type 1. A tap on a row's click area flips the entry's checked flag, the checkbox
 * and the name color, tells the activity the selection changed by +1 or -1, and reports analytics;
 * turning an entry on is gated by a JunkDialog.
 */
package com.ralrobex.spaceplus.junk;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.DeepCleanEventBuilder;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.junk.engine.bean.JunkChildInfo;
import com.ralrobex.spaceplus.junk.view.JunkDialog;
import com.ralrobex.spaceplus.util.ActivityTaskUtil;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;

class ResidualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final JunkAdvancedResidualActivity activity;

    ResidualAdapter(JunkAdvancedResidualActivity activity) {
        this.activity = activity;
    }

    /**
     * Type 1 builds a residual row and any other type builds the placeholder row. getItemViewType returns 1
     * when the list has entries and 0 when it is empty.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            holder = new ResidualViewHolder(this, View.inflate(this.activity.context, R.layout.dl, null));
        } else {
            // Inflated against parent without attaching, so the placeholder gets the
            // RecyclerView's layout params, unlike the residual row inflated with no parent.
            holder = new EmptyViewHolder(this, ((LayoutInflater) this.activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dj, parent, false));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Placeholder rows need no binding.
        if (!(viewHolder instanceof EmptyViewHolder)) {
            final ResidualViewHolder holder = (ResidualViewHolder) viewHolder;
            final JunkChildInfo info = this.activity.residualList.get(position);
            holder.nameText.setText(info.name);
            holder.sizeText.setText(SizeFormatter.formatJunkSize(info.size));
            holder.checkBox.setChecked(info.isChildChecked);
            // The checkbox ignores direct taps so all toggling goes through clickArea, keeping the
            // model flag and the checkbox in step.
            holder.checkBox.setClickable(false);
            holder.updateTextColor(info);
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The checkbox state before the tap picks the branch; here it was checked, so
                    // after toggle it is unchecked and showCheckSize gets -1.
                    if (holder.checkBox.isChecked()) {
                        toggleChild(info);
                        holder.checkBox.toggle();
                        holder.updateTextColor(info);
                        ResidualAdapter.this.activity.showCheckSize(holder.checkBox.isChecked() ? 1 : -1);
                        PageEvent event = new PageEvent(JunkAdvancedResidualActivity.getPageName(), "2014", "2", "2");
                        DataReporter.getInstance().report(event);
                        DeepCleanEventBuilder.createDeepCleanMoreEvent().setAction("3").setJunkChildType(info).sendEvent();
                    } else {
                        // unchecking goes straight through, checking asks for confirmation first
                        JunkDialog dialog = new JunkDialog(ResidualAdapter.this.activity.context);
                        dialog.setSuggestStr(ResourceUtils.getString(R.string.nx));
                        dialog.setOkStr(ResourceUtils.getString(R.string.o1));
                        dialog.setmDialogAction(new JunkDialog.IJunkDialogAction() {
                            public void ok() {
                                // Reached only on confirmation; the box was unchecked, so after
                                // toggle it is checked and +1 is passed.
                                toggleChild(info);
                                holder.checkBox.toggle();
                                holder.updateTextColor(info);
                                ResidualAdapter.this.activity.showCheckSize(holder.checkBox.isChecked() ? 1 : -1);
                                PageEvent event = new PageEvent(JunkAdvancedResidualActivity.getPageName(), "2016", "1", "2");
                                DataReporter.getInstance().report(event);
                                DeepCleanEventBuilder.createDeepCleanMoreEvent().setAction("2").setJunkChildType(info).sendEvent();
                            }

                            // Cancelling only reports an event; the entry and checkbox stay
                            // unchanged.
                            public void cancle() {
                                PageEvent event = new PageEvent(JunkAdvancedResidualActivity.getPageName(), "2016", "2", "2");
                                DataReporter.getInstance().report(event);
                            }
                        });
                        ActivityTaskUtil.showDialog(dialog);
                        // This event is reported as soon as the dialog opens, before the user
                        // answers.
                        PageEvent event = new PageEvent(JunkAdvancedResidualActivity.getPageName(), "2014", "1", "2");
                        DataReporter.getInstance().report(event);
                    }

                }
            });
        }

    }

    /**
     * Flips only the model flag; callers toggle the checkbox and the text color themselves.
     */
    public void toggleChild(JunkChildInfo info) {
        info.toggleChildChecked();
    }

    @Override
    public int getItemCount() {
        // E.g. 0 entries give 1 (the placeholder), 3 entries give 3.
        int count = this.activity.residualList.size();
        if (count == 0) {
            count = 1;
        } else {
            count = this.activity.residualList.size();
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        byte viewType;
        // Every position gets the same type, 0 only when the list is empty, which matches the
        // counts from getItemCount().
        if (this.activity.residualList.size() == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }

        return viewType;
    }


}
