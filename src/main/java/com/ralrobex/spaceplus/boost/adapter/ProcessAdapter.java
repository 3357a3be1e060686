/*
 * Holds its own copy of the process list, which its selection, sum and clean methods read and
 * change in place. The host context must implement both ProcessActionListener and
 * ProcessScanListener, or the constructor throws ClassCastException. Adapter positions are offset
 * by headCount(): row 0 is a zero-height header, row 1 is the CPU card when a temperature was read
 * at construction, and the remaining rows map to processes. Ticks update the model directly and
 * notify the action listener; list changes redraw only through refresh().
 */
package com.ralrobex.spaceplus.boost.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.boost.engine.cpu.CpuTempMonitor;
import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;
import com.ralrobex.spaceplus.boost.memory.MemoryUtils;
import com.ralrobex.spaceplus.util.SizeFormatter;
import com.ralrobex.spaceplus.util.image.AppIconLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The boost list: a header spacer, the CPU card when a temperature is known, then the scanned
 * processes with their sizes and tick boxes.
 */
public class ProcessAdapter extends RecyclerView.Adapter<ProcessItemView> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CPU = 1;
    private static final int TYPE_PROCESS = 2;

    private final Context context;
    private final ProcessActionListener actionListener;
    private final ProcessScanListener scanListener;
    /**
     * Read once in the constructor, so the CPU card's presence and temperature never update for
     * this adapter.
     */
    private final int cpuTemp;
    private List<ProcessModel> processes;
    private boolean superBoost;

    public ProcessAdapter(Context context) {
        this.context = context;
        this.actionListener = (ProcessActionListener) context;
        this.scanListener = (ProcessScanListener) context;
        this.cpuTemp = CpuTempMonitor.getTemp();
    }

    public void setProcesses(List<ProcessModel> processes) {
        // Copied so that removals here leave the caller's list alone; the models themselves are
        // shared, so ticks set here also show in the caller's objects.
        this.processes = processes == null ? null : new ArrayList<ProcessModel>(processes);
    }

    public List<ProcessModel> getProcesses() {
        return processes;
    }

    public List<ProcessModel> getCheckedProcesses() {
        List<ProcessModel> checked = new ArrayList<ProcessModel>();
        if (processes != null) {
            for (ProcessModel model : processes) {
                if (model.isSelected()) {
                    checked.add(model);
                }
            }
        }
        return checked;
    }

    public void removeProcess(ProcessModel model) {
        // ProcessModel does not override equals, so only that same object is removed, and the list
        // is redrawn only when something actually went.
        if (processes != null && processes.remove(model)) {
            refresh();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** The size of the ticked processes in bytes. */
    public long getTotalSize() {
        // Recomputed on every call from the ticked rows; ticked rows of 30 MB and 12 MB give 42
        // MB, in bytes.
        long total = 0L;
        for (ProcessModel model : getCheckedProcesses()) {
            total += model.getMemorySize();
        }
        return total;
    }

    public long getAvailableSize() {
        return MemoryUtils.getAvailable();
    }

    public void setSuperBoost(boolean superBoost) {
        this.superBoost = superBoost;
    }

    /** Whether the CPU card is offered. */
    public boolean hasRecommended() {
        // getTemp returns 0 when nothing could be read, so only a positive reading adds the card.
        return cpuTemp > 0;
    }

    /** "N apps ..." for the list, or null when there are none. */
    public SpannableString getSummaryText() {
        if (processes == null || processes.isEmpty()) {
            return null;
        }
        // Super boost picks a different plural resource; in both cases the count is the quantity
        // and the format argument.
        int res = superBoost ? R.plurals.boost_summary_super : R.plurals.boost_summary;
        return new SpannableString(context.getResources().getQuantityString(res, processes.size(), processes.size()));
    }

    /**
     * Takes the cleaned processes off the list and returns their size: after a force stop those
     * in stoppedPkgs, otherwise the ticked ones.
     */
    public long cleanSelected(List<String> stoppedPkgs, boolean forceStopped) {
        long cleaned = 0L;
        if (processes == null) {
            return cleaned;
        }
        for (Iterator<ProcessModel> it = processes.iterator(); it.hasNext(); ) {
            ProcessModel model = it.next();
            // In force-stop mode the ticks are ignored and only the reported packages go, and a
            // null stoppedPkgs removes nothing. For example, with A ticked, B unticked and
            // stoppedPkgs [B], only B is removed.
            boolean gone = forceStopped ? stoppedPkgs != null && stoppedPkgs.contains(model.getPkgName())
                    : model.isSelected();
            if (gone) {
                cleaned += model.getMemorySize();
                // Removing through the iterator drops items during the walk without a
                // ConcurrentModificationException.
                it.remove();
            }
        }
        // Redraws even when nothing was removed.
        refresh();
        return cleaned;
    }

    public int getCpuTemp() {
        return cpuTemp;
    }

    /** The CPU check's source code for the boost page. */
    public String getCpuSource() {
        return "3";
    }

    /** 0 when no process is listed. */
    public int getStatus() {
        return processes == null || processes.isEmpty() ? 0 : 1;
    }

    private int headCount() {
        return hasRecommended() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return headCount() + (processes == null ? 0 : processes.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With the card shown, position 1 is the card and position 2 the first process; without
        // it, position 1 is already a process.
        return position < headCount() ? TYPE_CPU : TYPE_PROCESS;
    }

    @Override
    public ProcessItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = new View(context);
            // The header takes a position but shows nothing. ProcessItemView finds none of its ids
            // in a bare View, so its fields are null, and onBindViewHolder leaves this type
            // untouched.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            int layout = viewType == TYPE_CPU ? R.layout.boost_cpu_item : R.layout.boost_process_item;
            view = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        return new ProcessItemView(view);
    }

    @Override
    public void onBindViewHolder(final ProcessItemView holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CPU) {
            holder.name.setText(context.getString(R.string.boost_cpu_card, CpuTempMonitor.formatTemp(cpuTemp)));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanListener.onStartCpuScan();
                }
            });
        } else if (type == TYPE_PROCESS) {
            // Subtracting headCount maps the adapter position back to a list index: with the card
            // shown, position 3 is processes.get(1).
            final ProcessModel model = processes.get(position - headCount());
            holder.name.setText(model.getAppName());
            holder.size.setText(SizeFormatter.formatSize(model.getMemorySize()));
            // Clears a recycled holder's old icon before the loader runs, so a reused row does not
            // keep showing another app's icon.
            holder.icon.setImageDrawable(null);
            AppIconLoader.getInstance().loadIcon(holder.icon, model.getPkgName(), true);
            // Removes any change listener left on a recycled view, so the setChecked below
            // triggers nothing; ticks are handled by the click listener, which runs on taps and on
            // performClick.
            holder.check.setOnCheckedChangeListener(null);
            holder.check.setChecked(model.isSelected());
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked is the user's new choice.
                    model.setSelected(holder.check.isChecked());
                    actionListener.onProcessStateChanged(model.isSelected(), model);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.showProcessDetail(holder, model);
                }
            });
        }
    }
}
