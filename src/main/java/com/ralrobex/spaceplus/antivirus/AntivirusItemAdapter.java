/*
 * Binds AntiVirusItem entries into list rows built from the dm layout. Each bind fills the text
 * fields, the app icon and an expand/collapse section, then fades the row in while sliding it up.
 * The base adapter's hooks cast their arguments and delegate to createViewHolder and bindItem.
 * AntivirusItemHolder reads actionListener directly when a click happens. lastPosition is shared
 * across binds, so only rows beyond the furthest one already animated get the animation.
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
import com.ralrobex.spaceplus.antivirus.model.AntiVirusItem;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.boost.view.ViewAnimHelper;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.ralrobex.spaceplus.util.StringFormatter;
import com.ralrobex.spaceplus.util.image.AppIconLoader;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;

/**
 * 病毒列表的适配器类.
 */
public class AntivirusItemAdapter extends BaseRecyclerAdapter{
    /**
     * Read by AntivirusItemHolder's click handlers at click time; while null, the detail and more
     * clicks do nothing and the toggle only changes the row's own views.
     */
    AntivirusActionListener actionListener;
    //动画持续毫秒
    private int animDuration = 300;
    private Interpolator interpolator = new DecelerateInterpolator();
    //记录上一次在界面中最后一个item显示的位置
    private int lastPosition = -1;
    // 记录是否跳过已显示过的item的动画
    private boolean animateEnabled = true;

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder,BaseItemData itemData) {
        // The casts assume the base adapter passes holders made by createViewHolder and items of
        // type AntiVirusItem; any other type throws ClassCastException.
        bindItem((AntivirusItemHolder)holder,(AntiVirusItem)itemData);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater,parent);
    }


    protected AntivirusItemHolder createViewHolder(LayoutInflater inflater, ViewGroup parent){
        // Inflated without a parent, so the layout_ attributes on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.dm,null);
        return new AntivirusItemHolder(this,view);
    }

    /**
     * 绑定数据
     */
    protected void bindItem(AntivirusItemHolder holder, AntiVirusItem antiVirusItem) {
        String desc = antiVirusItem.info.getDescription();
        String appName = antiVirusItem.info.getAppName();    //风险应用名称
        String suggest = antiVirusItem.info.getSuggest();    //风险处理建议
        setTextSafe(holder.suggestView, suggest);
        setTextSafe(holder.appNameView, appName);
        setTextSafe(holder.descriptionView, StringFormatter.format(ResourceUtils.getString(R.string.c7), new Object[]{desc}));
        setTextSafe(holder.virusNameView, StringFormatter.format(ResourceUtils.getString(R.string.c6), new Object[]{antiVirusItem.info.virusName}));
        setTextSafe(holder.detailView, antiVirusItem.label);

        AppIconLoader.getInstance().loadIcon(holder.appIconView, antiVirusItem.info.packageName, true);

        // Expansion is restored from the item's selected flag on every bind, because the holder's
        // toggle changes only its views, and a recycled holder would otherwise keep the previous
        // row's state.
        holder.expandLayout.setVisibility(antiVirusItem.selected ? View.VISIBLE : View.GONE);
        holder.expandToggle.setImageDrawable(antiVirusItem.selected ? holder.expandToggle.getResources().getDrawable(R.drawable.ib) : holder.expandToggle.getResources()
                .getDrawable(R.drawable.i_));

        int pos = holder.getAdapterPosition();

        // animateEnabled is never changed here, so this only tests whether the row was already
        // animated; e.g. after rows 0 to 4 animate, lastPosition is 4, row 2 reappears at once,
        // and row 5 animates.
        if (animateEnabled && pos <= lastPosition) {
            //动画显示过
            ViewAnimHelper.showWithoutAnim(holder.itemView);
        } else {
            AnimatorSet animSet = createAnimator(holder.itemView);
            // Rows 0 to 2 get staggered durations of 0, 300 and 600 ms, and every later row gets
            // 300 ms.
            if (pos <= 2) {
                animSet.setDuration(animDuration * pos);
            } else {
                animSet.setDuration(animDuration);
            }
            animSet.setInterpolator(interpolator);
            animSet.start();
            // This branch runs only when pos exceeds lastPosition, so the mark only moves forward
            // until setLastPosition lowers it.
            lastPosition = pos;
        }
    }

    /**
     * Null or empty text clears the view, so a recycled row never keeps text from the item it
     * showed before.
     */
    private void setTextSafe(TextView textView, String text){
        if(!TextUtils.isEmpty(text)){
            textView.setText(text);
            return ;
        }
        textView.setText("");
    }

    /**
     * Lowering it, for example to -1, makes rows from the next index onward animate again on their
     * next bind.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setActionListener(AntivirusActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private AnimatorSet createAnimator(View v) {
        // Before the first layout the measured height is 0, so the fu dimension is used as the
        // slide distance instead.
        final int height = v.getMeasuredHeight() > 0 ? v.getMeasuredHeight() : (int) SpaceApplication.getContext().getResources()
                .getDimension(R.dimen.fu);

        AnimatorSet animSet = new AnimatorSet();

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        ObjectAnimator animY = ObjectAnimator.ofFloat(v, "translationY", height, 0);

        // Alpha 0 to 1 and the slide from height to 0 run in parallel, under the duration and
        // interpolator that bindItem sets.
        animSet.playTogether(animAlpha, animY);
        return animSet;
    }
}
