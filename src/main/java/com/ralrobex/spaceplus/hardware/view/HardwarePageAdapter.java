/*
 * Binds the hardware page as a RecyclerView. The view type is the position, so position 0 inflates
 * the dashboard, 1 the info rows and every later one the tool grid. Every holder gets the same
 * whole page list at bind time, and the item count is that list's size. The tool grid's clicks are
 * wired once, at creation. The first tools reach into the dashboard holder kept from position 0
 * and click its buttons; the rest start activities. So the dashboard holder must exist before a
 * grid tap on one of those first tools.
 */
package com.ralrobex.spaceplus.hardware.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.AntivirusActivity;
import com.ralrobex.spaceplus.appmgr.AppMgrActivity;
import com.ralrobex.spaceplus.boost.QuickBoostActivity;
import com.ralrobex.spaceplus.boost.ShortCutListActivity;
import com.ralrobex.spaceplus.hardware.base.BaseHolder;
import com.ralrobex.spaceplus.junk.BigFileRequestPermissionActivity;
import com.ralrobex.spaceplus.junk.JunkAdvancedActivity;
import com.ralrobex.spaceplus.notify.intercept.NotifyInterceptActivity;
import com.ralrobex.spaceplus.setting.feedback.FeedbackActivity;
import com.ralrobex.spaceplus.setting.notifysetting.NotifySettingActivity;

import java.util.List;

/**
 * The hardware page: the dashboard, the device-info rows and the tool grid, each bound with the
 * whole page list (PageInfo first, the tool items third).
 */
public class HardwarePageAdapter extends RecyclerView.Adapter<BaseHolder> {

    /** The tools of the grid in their order. */
    private static final int[] TOOL_IDS = {R.id.s9, R.id.s_, R.id.sa, R.id.sb, R.id.sc, R.id.sd, R.id.se,
            R.id.sf, R.id.sg, R.id.sh, R.id.si, R.id.sj};
    /** The dashboard buttons that the first tools (boost, junk clean, CPU cooler) click. */
    private static final int[] DASHBOARD_BUTTONS = {R.id.sy, R.id.st, R.id.t4};
    /** The screens of the other tools. */
    private static final Class<?>[] TOOL_SCREENS = {AntivirusActivity.class, AppMgrActivity.class,
            NotifyInterceptActivity.class, BigFileRequestPermissionActivity.class, JunkAdvancedActivity.class,
            QuickBoostActivity.class, ShortCutListActivity.class, NotifySettingActivity.class,
            FeedbackActivity.class};

    private final Context context;
    private final List<Pair> pageData;
    /**
     * Set when view type 0 is created and read by the grid's click listeners; null until then.
     */
    private DashboardHolder dashboard;

    public HardwarePageAdapter(Context context, List<Pair> pageData) {
        this.context = context;
        this.pageData = pageData;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                // Kept so grid taps can click the dashboard's buttons; a newly created dashboard
                // holder replaces the old one.
                dashboard = new DashboardHolder(inflater.inflate(R.layout.hw_dashboard, parent, false), context);
                return dashboard;
            case 1:
                return new InfoRowsHolder(inflater.inflate(R.layout.hw_info_rows, parent, false), context);
            // Any position from 2 on; with the three-entry list from HardwareInfoLoader, that is
            // only position 2.
            default:
                View grid = inflater.inflate(R.layout.hw_tool_grid, parent, false);
                // Listeners are set here, once per inflated grid, not at bind time, since they
                // depend only on the tool index.
                joinTools(grid);
                return new ToolGridHolder(grid, context);
        }
    }

    /** Each tool opens the screen its title names; the first ones as the dashboard's buttons do. */
    private void joinTools(View grid) {
        // Tool i maps by index: 0 to 2 click DASHBOARD_BUTTONS[i], and 3 to 11 start
        // TOOL_SCREENS[i - 3], e.g. tool 5 opens NotifyInterceptActivity. TOOL_IDS must keep
        // twelve entries (three buttons plus nine screens), or the index runs past TOOL_SCREENS.
        for (int i = 0; i < TOOL_IDS.length; i++) {
            // Copied into a final local so the anonymous listener can capture it.
            final int tool = i;
            // Every id must exist in hw_tool_grid, or findViewById returns null and
            // setOnClickListener throws.
            grid.findViewById(TOOL_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tool < DASHBOARD_BUTTONS.length) {
                        // performClick runs whatever listener the dashboard put on that button, so
                        // these tools behave exactly like it.
                        dashboard.itemView.findViewById(DASHBOARD_BUTTONS[tool]).performClick();
                    } else {
                        context.startActivity(new Intent(context, TOOL_SCREENS[tool - DASHBOARD_BUTTONS.length]));
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The position is not passed on; each holder receives the full list.
        holder.bindData(pageData);
    }

    @Override
    public int getItemCount() {
        return pageData.size();
    }

    /**
     * Returns the position itself, so each position is its own view type and no two positions
     * share a recycled holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
