/*
 * Lists the deep-clean items from the activity's childInfos with a name, size, icon, description
 * and checkbox, or a single footer row when that list is empty. Tapping a checked item's click
 * area unchecks it at once. Tapping an unchecked item first shows a JunkDialog and toggles the
 * item only when the user confirms. Each toggle flips the model flag, the checkbox and the name
 * colour, passes +1 or -1 to activity.showCheckSize, and reports events.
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

class JunkAdvancedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final JunkAdvancedBigFilesActivity activity;

    JunkAdvancedAdapter(JunkAdvancedBigFilesActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 is used for every real item; any other type, which is 0 when the list is empty,
        // gets the footer layout.
        if (viewType == 1) {
            View view = View.inflate(activity.context, R.layout.di, null);
            holder = new JunkChildHolder(this, view);
        } else {
            View view = ((LayoutInflater) activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dj, parent, false);
            holder = new JunkFooterHolder(this, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer's text is set in its constructor, so there is nothing to bind.
        if (viewHolder instanceof JunkFooterHolder) {
            return;
        }

        final JunkChildHolder childHolder = (JunkChildHolder) viewHolder;
        final JunkChildInfo childInfo = activity.childInfos.get(position);
        childHolder.nameView.setText(childInfo.name);
        childHolder.sizeView.setText(SizeFormatter.formatSize(childInfo.size));
        childHolder.bindData(childInfo);
        childHolder.checkBox.setChecked(childInfo.isChildChecked);
        // The checkbox only displays the state; taps go through clickArea so the confirmation
        // dialog can step in before an item is checked.
        childHolder.checkBox.setClickable(false);
        childHolder.updateTextColor(childInfo);
        // A new listener is set on every bind and captures this position's holder and item, so a
        // recycled holder never acts on an item it showed earlier.
        childHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean wasCheck = childHolder.checkBox.isChecked();
                if (wasCheck) {
                    // The model and the checkbox are toggled together so isChildChecked and the
                    // box stay equal; updateTextColor reads the model, so it must run after
                    // toggleChecked.
                    toggleChecked(childInfo);
                    childHolder.checkBox.toggle();
                    childHolder.updateTextColor(childInfo);
                    // The box was checked before the toggle, so this branch always passes -1.
                    activity.showCheckSize(childHolder.checkBox.isChecked() ? 1 : -1);
                    activity.reportItemClick("2");
                    DeepCleanEventBuilder.createDeepCleanMoreEvent()
                            .setAction("3")
                            .setJunkChildType(childInfo).sendEvent();
                } else {
                    JunkDialog dialog = new JunkDialog(activity.context);
                    dialog.setSuggestStr(ResourceUtils.getString(R.string.nx));
                    dialog.setOkStr(ResourceUtils.getString(R.string.o1));
                    // Nothing changes until ok is called; cancelling leaves the item unchecked and
                    // only reports an event.
                    dialog.setmDialogAction(new JunkDialog.IJunkDialogAction() {
                        @Override
                        public void ok() {
                            toggleChecked(childInfo);
                            childHolder.checkBox.toggle();
                            childHolder.updateTextColor(childInfo);
                            // The item was unchecked before the toggle, so this passes +1.
                            activity.showCheckSize(childHolder.checkBox.isChecked() ? 1 : -1);
                            PageEvent event = new PageEvent(JunkAdvancedBigFilesActivity.getPageName(), "2021", "1", "2");
                            DataReporter.getInstance().report(event);
                            DeepCleanEventBuilder.createDeepCleanMoreEvent()
                                    .setAction("2")
                                    .setJunkChildType(childInfo).sendEvent();
                        }

                        @Override
                        public void cancle() {
                        	PageEvent event = new PageEvent(JunkAdvancedBigFilesActivity.getPageName(), "2021", "2", "2");
                            DataReporter.getInstance().report(event);
                        }
                    });
                    ActivityTaskUtil.showDialog(dialog);
                    activity.reportItemClick("1");
                }
            }
        });
    }

    public void toggleChecked(JunkChildInfo childInfo) {
        childInfo.toggleChildChecked();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the footer, so the screen shows its text instead of
        // nothing.
        if (activity.childInfos.size() == 0) {
            return 1;
        }
        return activity.childInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (activity.childInfos.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }
}
