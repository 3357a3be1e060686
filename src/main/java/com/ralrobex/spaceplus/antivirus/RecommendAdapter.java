/*
 * Binds RecommendDisplayBean entries into rows from the dn layout. Each bind fills the name,
 * title, description, action label and icon, then fades the row in while sliding it up. The base
 * adapter's hooks cast and delegate to createViewHolder and bindItem. RecommendHolder reads
 * actionListener when its action button is clicked. lastPosition is kept across binds, so a row
 * already animated is shown again without animation.
 */
package com.ralrobex.spaceplus.antivirus;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.view.ViewAnimHelper;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;

public class RecommendAdapter extends BaseRecyclerAdapter {
    /**
     * Read at click time by RecommendHolder; while null, action clicks are ignored.
     */
    RecommendActionListener actionListener;
    /**
     * Never changed in this class, so the check in bindItem depends only on lastPosition.
     */
    private boolean animateEnabled = true;
    private int animDuration = 300;
    private Interpolator interpolator = new DecelerateInterpolator();
    private int lastPosition = -1;

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder,BaseItemData itemData) {
        bindItem((RecommendHolder)holder,(RecommendDisplayBean)itemData);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }

    protected RecommendHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        View view = inflater.inflate(R.layout.dn,parent,false);
        return new RecommendHolder(this,view);
    }

    protected void bindItem(RecommendHolder holder,RecommendDisplayBean displayBean){
        setTextSafe(holder.nameView,displayBean.name);
        setTextSafe(holder.descriptionView,displayBean.description);
        setTextSafe(holder.titleView,displayBean.title);
        setTextSafe(holder.actionButton,displayBean.actionName);
        // The icon is replaced on every bind, so a recycled holder never shows the previous bean's
        // icon.
        holder.iconView.setImageDrawable(ResourceUtils.getDrawable(displayBean.icon));

        int pos = holder.getAdapterPosition();

        // Rows at or before the furthest animated position appear at once; e.g. with lastPosition
        // 3, row 1 shows immediately and row 4 animates.
        if (animateEnabled && pos <= lastPosition) {
            //动画显示过
            ViewAnimHelper.showWithoutAnim(holder.itemView);
        } else {
            AnimatorSet animSet = createAnimator(holder.itemView);
            // Rows 0 to 2 get durations of 0, 300 and 600 ms, so row 0 appears instantly; every
            // later row gets 300 ms.
            if (pos <= 2) {
                animSet.setDuration(animDuration * pos);
            } else {
                animSet.setDuration(animDuration);
            }
            animSet.setInterpolator(interpolator);
            animSet.start();
            // This branch runs only past the mark, so lastPosition only increases until
            // setLastPosition lowers it.
            lastPosition = pos;
        }
    }

    /**
     * Setting -1 makes every row animate again on its next bind.
     */
    public void setLastPosition(int position){
        lastPosition = position;
    }

    /**
     * Null or empty text clears the view instead of leaving stale text in a recycled row.
     */
    private void setTextSafe(TextView textView, String text){
        if(!TextUtils.isEmpty(text)){
            textView.setText(text);
            return ;
        }
        textView.setText("");
    }

    public void setActionListener(RecommendActionListener listener){
        this.actionListener = listener;
    }

    private AnimatorSet createAnimator(View v) {
        // Falls back to the fu dimension while the view is unmeasured, so the slide still has a
        // nonzero distance.
        final int height = v.getMeasuredHeight() > 0 ? v.getMeasuredHeight() : (int) SpaceApplication.getContext().getResources()
                .getDimension(R.dimen.fu);

        AnimatorSet animSet = new AnimatorSet();

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(v, "translationY", height, 0);

        animSet.playTogether(animAlpha, animY);
        return animSet;
    }
}
