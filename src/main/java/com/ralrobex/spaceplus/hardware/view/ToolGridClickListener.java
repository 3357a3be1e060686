/*
 * Forwards clicks on the tool grid footer or its icon to ToolGridHolder, which reports the event,
 * updates the grid and then flips its expanded flag.
 */
package com.ralrobex.spaceplus.hardware.view;

import android.view.View;

import com.ralrobex.battery.virus.android.R;

class ToolGridClickListener implements View.OnClickListener {
    final ToolGridHolder owner;

    ToolGridClickListener(ToolGridHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sl:
            case R.id.sk:
                owner.reportExpandEvent();
                owner.updateToggleIcon();
                owner.toggleExpanded();
                break;
        }
    }
}
