/*
 * Header view for a result screen. All three constructors run init, which inflates layout g0 into
 * this RelativeLayout, keeps references to its title, description, icon, extra and footer views,
 * and applies pixel text sizes from dimension resources. Each setter stores its value in a field
 * and pushes it to the matching view when that view was found. Because init runs in every
 * constructor, the views are already looked up before any setter can be called. On detach from the
 * window, the view cancels its animator set, if any, and drops the animation listener.
 */
package com.ralrobex.spaceplus.ad;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.PointF;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

public class BoostResultHeadView extends RelativeLayout {

    /**
     * 所处的上下文
     */
    private Context context;

    public TextView titleView;

    public TextView descriptionView;

    public ImageView iconView;

    public View extraView;

    private View footerView;

    private AnimatorSet animatorSet = null;

    private int imageResourceId = 0;

    private int hasOneItem = 0;

    private AntivirusResultAnimatorListener animatorListener = null;

    private float animParam1 = 0;

    private float animParam2 = 0;

    private float animParam3 = 0;

    private float animParam4 = 0;

    private float animParam5 = 0;

    private float animParam6 = 0;


    private float animParam7 = 0;

    private float animParam8 = 0;

    private float animParam9 = 0;

    private PointF startPoint = new PointF();

    public Float scaleFactor = 0f;

    private PointF endPoint = new PointF();

    private SpannableStringBuilder descriptionSpan = null;

    private CharSequence title = "";

    private CharSequence description = "";

    private float offsetY = 0;

    public BoostResultHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BoostResultHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoostResultHeadView(Context context) {
        super(context);
        init();
    }

    private void init() {
        context = getContext();
        initViews();
    }

    private void initViews() {
        // getDimensionPixelSize already returns whole pixels, and setting the size in
        // COMPLEX_UNIT_PX applies that value unchanged, so no second unit conversion or font
        // scaling happens on top.
        int textSize = getResources().getDimensionPixelSize(R.dimen.vy);
        context = this.getContext();
        // With this view as the root, the layout is attached to this view and inflate returns this
        // view, so the lookups below search this view's whole tree.
        View headView = LayoutInflater.from(context).inflate(R.layout.g0, this);
        titleView = (TextView) headView.findViewById(R.id.jk);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        textSize = getResources().getDimensionPixelSize(R.dimen.vs);
        descriptionView = ((TextView) headView.findViewById(R.id.jl));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        iconView = (ImageView) headView.findViewById(R.id.ji);

        extraView = headView.findViewById(R.id.jj);

        footerView = headView.findViewById(R.id.jh);
    }

    public void setAntivirusResultAnimatorListener(
            AntivirusResultAnimatorListener listener) {
        animatorListener = listener;
    }

    public void setTitle(CharSequence text) {
        title = text;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setDescription(CharSequence text) {
        description = text;
        if (this.descriptionView != null) {
            this.descriptionView.setText(description);
        }
    }

    /**
     * Stored separately from the CharSequence description. Java picks this overload at compile
     * time only when the argument's static type is SpannableStringBuilder.
     */
    public void setDescription(SpannableStringBuilder text) {
        descriptionSpan = text;
        if (this.descriptionView != null) {
            this.descriptionView.setText(descriptionSpan);
        }

    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        super.setBackgroundColor(backgroundColor);
    }

    /**
     * The id is kept even when iconView is null, but nothing here reapplies it later.
     */
    public void setImageResourceId(int resourceId) {
        imageResourceId = resourceId;
        if (iconView != null) {
            iconView.setImageResource(imageResourceId);
        }
    }

    public void setIsHasOneItem(int hasOne) {
        hasOneItem = hasOne;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops any running animation when the view leaves the window and releases the set.
        if (animatorSet != null)
        {
            animatorSet.cancel();
            animatorSet = null;
        }

        // The listener is released on detach, so after the view is attached again it must be set
        // again.
        if (animatorListener != null)
        {
            animatorListener = null;
        }
    }
}
