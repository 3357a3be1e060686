package com.ralrobex.spaceplus.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralrobex.spaceplus.boost.view.rocket.RocketAnimatorView;

/**
 * Told when the quick boost's force stop has ended: brings the quick boost back and flies the
 * rocket, whose end shows the result.
 */
class LaunchReceiver extends BroadcastReceiver {
    private final QuickBoostActivity activity;

    LaunchReceiver(QuickBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent front = new Intent(activity, QuickBoostActivity.class);
        front.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(front);
        activity.processingView.setVisibility(View.VISIBLE);
        ((RocketAnimatorView) activity.processingView).startAnimation(false, activity, 0, false, 2000);
    }
}
