/*
 * Shows a fixed grid of twelve tool tiles whose titles come from string resources, with a footer
 * that expands or collapses the grid. Clicks on the footer or its icon go through
 * ToolGridClickListener. The listener calls reportExpandEvent, updateToggleIcon and toggleExpanded
 * in that order, so the first two read the flag's value from before the flip. bindData marks tiles
 * whose tool types appear in the third Pair's ToolItem list by setting a shared drawable on their
 * icons.
 */
package com.ralrobex.spaceplus.hardware.view;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.hardware.base.BaseHolder;
import com.ralrobex.spaceplus.hardware.model.ToolItem;
import com.ralrobex.spaceplus.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolGridHolder extends BaseHolder {
    private final static String TAG = ToolGridHolder.class.getSimpleName();

    private LinearLayout tool1Layout;
    private TextView tool1Title;
    private ImageView tool1Icon;
    private LinearLayout tool2Layout;
    private TextView tool2Title;
    private ImageView tool2Icon;
    private LinearLayout tool3Layout;
    private TextView tool3Title;
    private ImageView tool3Icon;
    private LinearLayout tool4Layout;
    private TextView tool4Title;
    private ImageView tool4Icon;
    private LinearLayout tool5Layout;
    private TextView tool5Title;
    private ImageView tool5Icon;
    private LinearLayout tool6Layout;
    private TextView tool6Title;
    private ImageView tool6Icon;
    private LinearLayout tool7Layout;
    private TextView tool7Title;
    private ImageView tool7Icon;
    private LinearLayout tool8Layout;
    private TextView tool8Title;
    private ImageView tool8Icon;
    private LinearLayout tool9Layout;
    private TextView tool9Title;
    private ImageView tool9Icon;
    private LinearLayout tool10Layout;
    private TextView tool10Title;
    private ImageView tool10Icon;
    private LinearLayout tool11Layout;
    private TextView tool11Title;
    private ImageView tool11Icon;
    private LinearLayout tool12Layout;
    private TextView tool12Title;
    private ImageView tool12Icon;
    private RelativeLayout footer;
    private ImageView footerIcon;

    /**
     * Starts true. It is read before being flipped on each footer click, so the first click runs
     * the expanded branch and the second runs the collapsed one.
     */
    private boolean expanded = true;

    public ToolGridHolder(View rootView, Context context) {
        super(rootView, context);

        tool1Layout = (LinearLayout) rootView.findViewById(R.id.s9);
        // Each tile uses the same child ids sm and sl, so views are looked up within the tile
        // layout; the title is set once here and not on bind.
        tool1Title = (TextView) tool1Layout.findViewById(R.id.sm);
        tool1Title.setText(ResourceUtils.getString(R.string.hw));
        tool1Icon = (ImageView) tool1Layout.findViewById(R.id.sl);

        tool2Layout = (LinearLayout) rootView.findViewById(R.id.s_);
        tool2Title = (TextView) tool2Layout.findViewById(R.id.sm);
        tool2Title.setText(ResourceUtils.getString(R.string.ho));
        tool2Icon = (ImageView) tool2Layout.findViewById(R.id.sl);

        tool3Layout = (LinearLayout) rootView.findViewById(R.id.sa);
        tool3Title = (TextView) tool3Layout.findViewById(R.id.sm);
        tool3Title.setText(ResourceUtils.getString(R.string.hy));
        tool3Icon = (ImageView) tool3Layout.findViewById(R.id.sl);

        tool4Layout = (LinearLayout) rootView.findViewById(R.id.sb);
        tool4Title = (TextView) tool4Layout.findViewById(R.id.sm);
        tool4Title.setText(ResourceUtils.getString(R.string.i1));
        tool4Icon = (ImageView) tool4Layout.findViewById(R.id.sl);

        tool5Layout = (LinearLayout) rootView.findViewById(R.id.sc);
        tool5Title = (TextView) tool5Layout.findViewById(R.id.sm);
        tool5Title.setText(ResourceUtils.getString(R.string.hp));
        tool5Icon = (ImageView) tool5Layout.findViewById(R.id.sl);

        tool6Layout = (LinearLayout) rootView.findViewById(R.id.sd);
        tool6Title = (TextView) tool6Layout.findViewById(R.id.sm);
        tool6Title.setText(ResourceUtils.getString(R.string.hx));
        tool6Icon = (ImageView) tool6Layout.findViewById(R.id.sl);

        tool7Layout = (LinearLayout) rootView.findViewById(R.id.se);
        tool7Title = (TextView) tool7Layout.findViewById(R.id.sm);
        tool7Title.setText(ResourceUtils.getString(R.string.hs));
        tool7Icon = (ImageView) tool7Layout.findViewById(R.id.sl);

        tool8Layout = (LinearLayout) rootView.findViewById(R.id.sf);
        tool8Title = (TextView) tool8Layout.findViewById(R.id.sm);
        tool8Title.setText(ResourceUtils.getString(R.string.hu));
        tool8Icon = (ImageView) tool8Layout.findViewById(R.id.sl);

        tool9Layout = (LinearLayout) rootView.findViewById(R.id.sg);
        tool9Title = (TextView) tool9Layout.findViewById(R.id.sm);
        tool9Title.setText(ResourceUtils.getString(R.string.hq));
        tool9Icon = (ImageView) tool9Layout.findViewById(R.id.sl);

        tool10Layout = (LinearLayout) rootView.findViewById(R.id.sh);
        tool10Title = (TextView) tool10Layout.findViewById(R.id.sm);
        tool10Title.setText(ResourceUtils.getString(R.string.hz));
        tool10Icon = (ImageView) tool10Layout.findViewById(R.id.sl);

        tool11Layout = (LinearLayout) rootView.findViewById(R.id.si);
        tool11Title = (TextView) tool11Layout.findViewById(R.id.sm);
        tool11Title.setText(ResourceUtils.getString(R.string.h5));
        tool11Icon = (ImageView) tool11Layout.findViewById(R.id.sl);

        tool12Layout = (LinearLayout) rootView.findViewById(R.id.sj);
        tool12Title = (TextView) tool12Layout.findViewById(R.id.sm);
        tool12Title.setText(ResourceUtils.getString(R.string.ht));
        tool12Icon = (ImageView) tool12Layout.findViewById(R.id.sl);

        footer = (RelativeLayout) rootView.findViewById(R.id.sk);
        // footerIcon shares id sl with the tile icons, but only it and the footer get the
        // listener, which accepts both ids.
        footerIcon = (ImageView) footer.findViewById(R.id.sl);

        // The two listener instances share this holder, so they read and flip the same expanded
        // flag.
        footerIcon.setOnClickListener(new ToolGridClickListener(this));
        footer.setOnClickListener(new ToolGridClickListener(this));
    }

    /**
     * With expanded true it sends the event with code "9", otherwise "10"; both use the same page
     * codes as the dashboard card's events.
     */
    final void reportExpandEvent() {
        if (expanded) {
            // invoke expand
            PageEvent pageEvent = new PageEvent("5018", "5020", "9", "2");
            DataReporter.getInstance().report(pageEvent);
        } else {
            // invoke collapse
            PageEvent pageEvent = new PageEvent("5018", "5020", "10", "2");
            DataReporter.getInstance().report(pageEvent);
        }
    }

    /**
     * When expanded is true, it sets icon kd and shows all twelve tiles; otherwise it sets icon kc
     * and hides tiles 4 to 12.
     */
    final void updateToggleIcon() {
        if (expanded) {
            footerIcon.setImageResource(R.drawable.kd);
            setToolsVisibility(View.VISIBLE);
        } else {
            footerIcon.setImageResource(R.drawable.kc);
            setCollapsedVisibility(View.GONE);
        }
    }

    /**
     * Must run after reportExpandEvent and updateToggleIcon; calling it first would swap which
     * branch each of them takes.
     */
    final void toggleExpanded() {
        expanded = !expanded;
    }

    private void setToolsVisibility(int visibility) {
        tool1Layout.setVisibility(visibility);
        tool2Layout.setVisibility(visibility);
        tool3Layout.setVisibility(visibility);
        tool4Layout.setVisibility(visibility);
        tool5Layout.setVisibility(visibility);
        tool6Layout.setVisibility(visibility);
        tool7Layout.setVisibility(visibility);
        tool8Layout.setVisibility(visibility);
        tool9Layout.setVisibility(visibility);
        tool10Layout.setVisibility(visibility);
        tool11Layout.setVisibility(visibility);
        tool12Layout.setVisibility(visibility);
    }

    /**
     * Tiles 1–3 are not touched, so they stay visible while collapsed.
     */
    private void setCollapsedVisibility(int visibility) {
        tool4Layout.setVisibility(visibility);
        tool5Layout.setVisibility(visibility);
        tool6Layout.setVisibility(visibility);
        tool7Layout.setVisibility(visibility);
        tool8Layout.setVisibility(visibility);
        tool9Layout.setVisibility(visibility);
        tool10Layout.setVisibility(visibility);
        tool11Layout.setVisibility(visibility);
        tool12Layout.setVisibility(visibility);
    }

    @Override
    public void bindData(Object data) {
        // Only a null or empty list is rejected; the ToolItem list is read from index 2, the third
        // Pair.
        List<Pair> dataHolders = ((List<Pair>) data);
        if (dataHolders == null || dataHolders.size() == 0) {
            return;
        }

        Pair holder = dataHolders.get(2);
        if (holder == null) {
            return;
        }

        List<ToolItem> origToolItems = (List<ToolItem>) holder.second;
        if (origToolItems == null) {
            return;
        }

        List<ToolItem> toolItems = new ArrayList<>(origToolItems);

        // Each recognized type sets drawable ip on one tile's icon; for example, type 100 marks
        // tile 1 and type 9 marks tile 2. Type 3 and unlisted types change nothing, and a repeated
        // type just sets the same drawable again. Icons are never reset here, so a mark from an
        // earlier bind stays.
        for (int i = 0; i < toolItems.size(); i++) {
            ToolItem toolItem = toolItems.get(i);
            switch (toolItem.type) {
                case 1:
                    applyDefaultIcon(tool11Icon);
                    break;
                case 2:
                    applyDefaultIcon(tool8Icon);
                    break;
                case 4:
                    applyDefaultIcon(tool5Icon);
                    break;
                case 5:
                    applyDefaultIcon(tool7Icon);
                    break;
                case 6:
                    applyDefaultIcon(tool6Icon);
                    break;
                case 7:
                    applyDefaultIcon(tool4Icon);
                    break;
                case 8:
                    applyDefaultIcon(tool3Icon);
                    break;
                case 9:
                    applyDefaultIcon(tool2Icon);
                    break;
                case 10:
                    applyDefaultIcon(tool12Icon);
                    break;
                case 11:
                    applyDefaultIcon(tool10Icon);
                    break;
                case 12:
                    applyDefaultIcon(tool9Icon);
                    break;
                case 100:
                    applyDefaultIcon(tool1Icon);
                    break;
            }
        }
    }

    /**
     * Sets the shared ip drawable, skipping a null icon.
     */
    private void applyDefaultIcon(ImageView icon) {
        if (icon != null) {
            icon.setImageResource(R.drawable.ip);
        }
    }
}
