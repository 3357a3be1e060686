/*
 * Shows one shortcut icon that, when tapped, creates a shortcut through BoostPrefs, then switches
 * to the ip drawable and disables itself so it cannot be tapped again. A saved flag is checked at
 * start, so a shortcut created earlier leaves the icon already disabled. Page events are reported
 * on entry and on creation, and the stay time is reported on exit.
 */
package com.ralrobex.spaceplus.boost;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.DataReport.DataReporter;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageEvent;
import com.ralrobex.spaceplus.base.utils.analytics.bean.PageTimeEvent;
import com.ralrobex.spaceplus.boost.helper.BoostPrefs;
import com.tcl.mig.commonframework.common.annotation.ViewInject;

public class ShortCutListActivity extends BaseActivity {

    /**
     * Filled through the ViewInject annotation; bindShortcutClick dereferences it, so injection
     * must be complete when onCreate calls that method.
     */
    @ViewInject(id = R.id.j7)
    private ImageView shortcutIconView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b7);
        getTitleBar().setBackEnabled(true);
        getTitleBar().setHomeEnabled(true);
        bindShortcutClick();

        PageEvent pageEvent = new PageEvent("5004", "5010",
                        "", "1");
        DataReporter.getInstance().report(pageEvent);

        setPageTitle(R.string.x1);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindShortcutClick() {
        shortcutIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShortcutCreated();
            }
        });
        // The listener is attached before this check, but a disabled view ignores clicks, so a
        // shortcut saved earlier cannot be created again from this screen.
        boolean shortcutCreated = BoostPrefs.hasShortcut(BoostPrefs.shortcutKey);
        if (shortcutCreated) {
            shortcutIconView.setEnabled(false);
            showShortcutIcon();
        }
    }

    final void onShortcutCreated() {
        BoostPrefs.getInstance().createShortcut();
        shortcutIconView.setEnabled(false);
        showShortcutIcon();
        // The flag is saved after createShortcut, so the next onCreate finds the icon already
        // used.
        BoostPrefs.saveShortcutCreated();


        PageEvent pageEvent = new PageEvent("5004", "5010",
                "1", "6", "120");
        DataReporter.getInstance().report(pageEvent);
    }

    private void showShortcutIcon() {
        shortcutIconView.setImageResource(R.drawable.ip);
    }

    @Override
    protected void onPageExit() {
        super.onPageExit();
        // 上报用户在此页面的停留时长
        PageTimeEvent pageTimeEvent = new PageTimeEvent("5004",
                "5010", String.valueOf(getStayTime()));
        DataReporter.getInstance().report(pageTimeEvent);
    }
}
