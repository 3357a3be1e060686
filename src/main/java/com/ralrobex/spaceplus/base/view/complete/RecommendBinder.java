package com.ralrobex.spaceplus.base.view.complete;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;

/**
 * Recommendation card of the completion page: a tap runs the card's action and tells the helper.
 */
public class RecommendBinder extends ItemAnimBinder<RecommendDisplayBean, RecommendBinder.CardHolder> {
    final Context context;
    CompletionListener displayHelper;
    /** Card height in px; -1 keeps the layout's height. */
    private int viewSize = -1;

    public RecommendBinder(Context context, CompletionListener displayHelper) {
        this.context = context;
        this.displayHelper = displayHelper;
    }

    public void setViewSize(int viewSize) {
        this.viewSize = viewSize;
    }

    public void setDisplayHelper(CompletionListener displayHelper) {
        this.displayHelper = displayHelper;
    }

    @Override
    protected CardHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dn, parent, false);
        if (viewSize > 0) {
            view.getLayoutParams().height = viewSize;
        }
        return new CardHolder(view);
    }

    @Override
    protected void bind(final CardHolder holder, final RecommendDisplayBean item) {
        holder.titleView.setText(item.title);
        holder.nameView.setText(item.name);
        holder.descriptionView.setText(item.description);
        holder.actionButton.setText(item.actionName);
        holder.iconView.setImageResource(item.icon);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context host = context instanceof Activity ? context : v.getContext();
                item.doAction((Activity) host);
                if (displayHelper != null) {
                    displayHelper.onCardClick(item, holder.getAdapterPosition());
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.actionButton.setOnClickListener(click);
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView nameView;
        final TextView descriptionView;
        final TextView actionButton;
        final ImageView iconView;

        public CardHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.qr);
            nameView = (TextView) view.findViewById(R.id.qq);
            descriptionView = (TextView) view.findViewById(R.id.fa);
            actionButton = (TextView) view.findViewById(R.id.qs);
            iconView = (ImageView) view.findViewById(R.id.qd);
        }
    }
}
