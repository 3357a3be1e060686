/*
 * Routes clicks on the dashboard's three action buttons back to their DashboardHolder, first
 * reporting the click and then opening the matching screen.
 */
package com.ralrobex.spaceplus.hardware.view;

import android.view.View;

import com.ralrobex.battery.virus.android.R;

class DashboardClickListener implements View.OnClickListener {
    final DashboardHolder owner;

    DashboardClickListener(DashboardHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View clickedView) {
        // Ids st, sy and t4 are the junk, boost and CPU buttons; any other id does nothing.
        switch (clickedView.getId()) {
            case R.id.st:
                owner.handleJunkClick(clickedView.getId());
                owner.openJunk();
                break;
            case R.id.sy:
                owner.handleBoostClick(clickedView.getId());
                owner.openBoost();
                break;
            case R.id.t4:
                owner.handleCpuClick(clickedView.getId());
                owner.openCpuCheck();
                break;
        }
    }
}
