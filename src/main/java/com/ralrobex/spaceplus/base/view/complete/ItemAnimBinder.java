/*
 * Base binder that binds a row through the subclass's bind, then fades the row in while sliding it
 * up from one row-height below. A running high-water mark of adapter positions decides which rows
 * animate. A row animates the first time it appears beyond the last animated position, and it is
 * reset without animation when it is bound again, for example when scrolling back.
 */
package com.ralrobex.spaceplus.base.view.complete;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.view.ViewAnimHelper;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;

public abstract class ItemAnimBinder<C extends BaseItemData, V extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<C, V> {
    protected boolean animateEnabled = true;
    protected int duration = 300;
    protected Interpolator interpolator = new DecelerateInterpolator();
    /**
     * Highest position animated so far; rows at or below it are reset instead of animated.
     */
    private int visibleThreshold = 0;

    @Override
    protected void onBind(V holder, C itemData) {
        bind(holder, itemData);
        animateItem(holder);
    }


    public void setVisibleThreshold(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    protected void animateItem(V holder) {
        int position = holder.getAdapterPosition();

        // With the threshold of 0 set by CompleteFragment, position 0 is reset, position 1
        // animates over 300 ms, 2 over 600 ms, and 3 onward over 300 ms each. Each animated
        // position becomes the new threshold.
        if (!animateEnabled || position > visibleThreshold) {
            AnimatorSet animatorSet = createItemAnimator(holder.itemView);

            if (position <= 2) {
                animatorSet.setDuration(duration * position);
            } else {
                animatorSet.setDuration(duration);
            }

            animatorSet.setInterpolator(interpolator);
            animatorSet.start();
            visibleThreshold = position;
        }else{
            ViewAnimHelper.reset(holder.itemView);
        }
    }


    private AnimatorSet createItemAnimator(View view) {
        int measuredHeight = view.getMeasuredHeight();

        // Before the first layout the measured height is 0, so a dimension resource supplies the
        // starting offset instead.
        if (measuredHeight <= 0) {
            measuredHeight = (int) SpaceApplication.getInstance().getResources().getDimension(R.dimen.fu);
        }

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", measuredHeight, 0.0F);
        animatorSet.playTogether(alphaAnimator, translationAnimator);

        return animatorSet;
    }


    protected abstract void bind(V holder, C item);

}
