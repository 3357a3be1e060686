package com.ralrobex.spaceplus.hardware.view;

import android.content.Context;
import android.support.v4.e.m;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.hardware.base.BaseHolder;

import java.util.List;

/**
 * The hardware page: the dashboard, the device-info rows and the tool grid, each bound with the
 * whole page list (PageInfo first, the tool items third).
 */
public class HardwarePageAdapter extends RecyclerView.Adapter<BaseHolder> {

    private final Context context;
    private final List<m> pageData;

    public HardwarePageAdapter(Context context, List<m> pageData) {
        this.context = context;
        this.pageData = pageData;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                return new DashboardHolder(inflater.inflate(R.layout.hw_dashboard, parent, false), context);
            case 1:
                return new InfoRowsHolder(inflater.inflate(R.layout.hw_info_rows, parent, false), context);
            default:
                return new ToolGridHolder(inflater.inflate(R.layout.hw_tool_grid, parent, false), context);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.bindData(pageData);
    }

    @Override
    public int getItemCount() {
        return pageData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
