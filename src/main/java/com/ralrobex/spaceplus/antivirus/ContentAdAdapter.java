/*
 * Binds native content ads into RecyclerView rows. bindViewHolder narrows the generic holder and
 * item types and calls bindItem. bindItem passes the ad, the row view and its id map to AdLoader,
 * then plays an entrance animation only for positions beyond the furthest one already animated.
 */
package com.ralrobex.spaceplus.antivirus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.model.ContentAdItem;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.view.ViewAnimHelper;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;
import com.ralrobex.spaceplus.antivirus.ad.AdLoader;

public class ContentAdAdapter extends BaseRecyclerAdapter {
    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder baseViewHolder, BaseItemData item) {
        bindItem((ContentAdViewHolder) baseViewHolder, (ContentAdItem) item);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }


    private boolean animateEnter = true;//Item 加载动画
    private int animDuration = 300;//动画播放时间
    private Interpolator interpolator = new DecelerateInterpolator();//动画插值器
    /**
     * Tracks the furthest position that has animated; starting at -1 lets position 0 animate on
     * its first bind.
     */
    private int lastPosition = -1;

    protected ContentAdViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.dq, parent, false);
        return new ContentAdViewHolder(this, convertView);
    }

    /**
     * Returns early if the item, its content ad, the holder's id map or ad view is null. A rebound
     * position at or below lastPosition, or a holder reporting -1, is only reset. For example,
     * after positions 0 to 3 animate, binding 2 again just resets it.
     */
    protected void bindItem(ContentAdViewHolder holder, ContentAdItem item) {
        if (item == null || holder.viewIds == null || item.contentAd == null || holder.adView == null) {
            return;
        }

        AdLoader.bindContentAd(item.contentAd, holder.adView, holder.viewIds);

        int position = holder.getAdapterPosition();
        if (animateEnter && position <= lastPosition) {
            ViewAnimHelper.reset(holder.itemView);
        } else {
            AnimatorSet animator = createEnterAnimator(holder.itemView);
            animator.setDuration(animDuration);
            animator.setInterpolator(interpolator);
            animator.start();
            lastPosition = position;
        }
    }

    /**
     * 加载动画
     *
     * @param view
     * @return AnimatorSet
     */
    private AnimatorSet createEnterAnimator(View view) {
        // An unmeasured view reports height 0, so the dimension resource supplies the slide
        // distance. Alpha and translation run together, using the adapter's duration and
        // interpolator.
        int distance = view.getMeasuredHeight();
        if (distance <= 0) {
            distance = (int) SpaceApplication.getContext().getResources().getDimension(R.dimen.fu);
        }
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
        ObjectAnimator translationY = ObjectAnimator
                .ofFloat(view, "translationY", distance, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, translationY);
        return set;
    }
}
