/*
 * Draws the completion header card and plays its one-shot intro. The icon and its shadow pop in,
 * the icon slides vertically, and the title fades when more than one row follows. The card then
 * shrinks to a target height while the icon, content block and description margin move with it.
 * Adapter setters must land before startDelayed, because the animator set is built once from
 * itemCount and singleLine, and prepareLayout captures the laid-out geometry when the set starts.
 * The end or cancel of the set is reported to the AntivirusResultListener.
 */
package com.ralrobex.spaceplus.base.view.complete;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.antivirus.view.ElasticInterpolator;
import com.ralrobex.spaceplus.util.ResourceUtils;

/**
 * 动画执行部分
 */
public class HeadAnimView extends RelativeLayout {
    public HeadAnimView(Context context) {
        super(context);
        init();
    }

    public HeadAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Receives onComplete when the whole set ends and onCancel when it is cancelled; it is cleared
     * on detach.
     */
    AntivirusResultListener listener;

    private Context context;
    /**
     * Null until the first startDelayed run builds it, and null again after detach.
     */
    AnimatorSet animatorSet;

    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;
    public View contentView;
    View shadowView;

    private int imageResourceId;
    /**
     * Height when the set starts and the target height after the collapse; both are filled in by
     * prepareLayout.
     */
    float startHeight = 0f;
    float endHeight = 0f;

    private float iconSize = 0f;
    private float iconStartWidth = 0f;
    private float iconStartHeight = 0f;
    private float contentStartWidth = 0f;
    private float contentStartHeight = 0f;
    float paddingTop = 0f;
    float paddingBottom = 0f;

    /**
     * Copied from CompleteItem. Above 1, it adds the title fade and delays the collapse; exactly 1
     * selects the single-row sizes; 0 makes both collapse animators do nothing.
     */
    int itemCount;

    PointF iconPosition = new PointF();
    /**
     * Target Y translation for the content block at the end of the collapse.
     */
    public Float bottomOffset = 0f;
    PointF contentPosition = new PointF();

    // 标题
    private CharSequence titleText = "";
    // 标题描述
    private CharSequence descriptionText = "";
    /**
     * Icon Y at the far end of the vertical move: its laid-out Y minus a shift computed from
     * dimension resources.
     */
    float iconOffsetY = 0f;

    private SpannableStringBuilder descriptionSpannable = null;

    private boolean singleLine;


    public HeadAnimView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        this.context = getContext();
        initViews();
    }

    private void initViews() {
        // Text sizes are applied in pixels taken from dimension resources, so the resources alone
        // decide the final size.
        int titleTextSize = getResources().getDimensionPixelSize(R.dimen.vy);  //标题
        context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated directly into this RelativeLayout, so the views found below are
        // its own descendants.
        View view = inflater.inflate(R.layout.g0, this);

        titleView = (TextView) view.findViewById(R.id.jk);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);                        // 标题

        int descriptionTextSize = getResources().getDimensionPixelSize(R.dimen.vs);
        descriptionView = (TextView) view.findViewById(R.id.jl);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);                       // 描述

        iconView = (ImageView) view.findViewById(R.id.ji);
        contentView = view.findViewById(R.id.jj);
        shadowView = view.findViewById(R.id.jh);

    }


    /**
     * 第一次启动动画的配置，根据不同类型获取动画
     */
    final void playAnimations() {

        // Single-line mode, which comes from the ad flag, uses the collapse that also shrinks the
        // icon and hides the shadow.
        ValueAnimator collapse;

        if (singleLine) {
            collapse = createSingleLineCollapse();
        } else {
            collapse = createCollapse();
        }

        ValueAnimator fadeAnimator = createFadeAnimator();
        ValueAnimator iconScaleAnimator = createIconAnimator();
        ValueAnimator iconPositionAnimator = createMoveAnimator();

        // Schedule in ms from the start: icon scale runs 0–1800 and the vertical move 300–1800.
        // When itemCount > 1, the fade runs 2000–2300 and the collapse 2300–2800; otherwise the
        // collapse runs 2000–2500. The fade animator is built even when it is not added.
        animatorSet = new AnimatorSet();
        animatorSet.play(iconScaleAnimator);
        animatorSet.play(iconPositionAnimator).after(300L);
        if (itemCount > 1) {
            animatorSet.play(fadeAnimator).after(2000L);
            animatorSet.play(collapse).after(2000L + 300L);
        } else {
            animatorSet.play(collapse).after(2000L);
        }

        animatorSet.addListener(new Animator.AnimatorListener() {

            public void onAnimationCancel(Animator animation) {
                if (listener != null) listener.onCancel();
            }

            public void onAnimationEnd(Animator animation) {
                if (listener != null) listener.onComplete();
            }

            public void onAnimationRepeat(Animator animation) {
            }

            // Geometry is captured only here, when the set actually begins, so prepareLayout reads
            // the view's real laid-out heights and positions.
            public void onAnimationStart(Animator animation) {
                prepareLayout();
            }
        });

    }

    /**
     * 初始化View
     */
    final void prepareLayout() {

        // Reads the current laid-out height; if the view has not been laid out, this is 0 and the
        // collapse starts from 0.
        startHeight = getHeight();

        if (singleLine) {
            endHeight = getResources().getDimension(R.dimen.vi);
        } else {
            if (itemCount == 1) {
                endHeight = getResources().getDimension(R.dimen.ft);
            } else {
                endHeight = getResources().getDimension(R.dimen.vh);
            }
        }

        iconSize = iconView.getHeight();

        iconPosition.x = iconView.getX();
        iconPosition.y = iconView.getY();

        float iconShift;
        // The shift is the difference of two dimension resources, chosen by whether one row or
        // several follow; iconOffsetY and the non-single-line bottomOffset both subtract it.
        if (itemCount == 1) {
            iconShift = getResources().getDimension(R.dimen.cr) - getResources().getDimension(R.dimen.fk);
        } else {
            iconShift = getResources().getDimension(R.dimen.cr) - getResources().getDimension(R.dimen.vf);
        }

        iconOffsetY = iconView.getY() - iconShift;


        contentPosition.x = contentView.getX();
        contentPosition.y = contentView.getY();

        float contentShift;
        if (itemCount == 1) {
            contentShift = getResources().getDimension(R.dimen.jf) - getResources().getDimension(R.dimen.fo);
        } else {
            contentShift = getResources().getDimension(R.dimen.jf) - getResources().getDimension(R.dimen.vg);
        }

        // In single-line mode the content ends at a 15dp translation; otherwise it moves up by its
        // own shift plus the icon's.
        if (singleLine) {
            bottomOffset = (float) ResourceUtils.dpToPx(15.0F);
        } else {
            bottomOffset = contentView.getY() - contentShift - iconShift;
        }
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // Fresh params drop any RelativeLayout rules from the inflated layout and pin the view at
        // the top-left. The translation below puts it back where it was measured, so the animation
        // can move it purely by translation.
        contentView.setLayoutParams(layoutParams);
        contentView.setTranslationX(contentPosition.x);
        contentView.setTranslationY(contentPosition.y);

        //            参数传递控件大小
        LayoutParams iconParams = new LayoutParams(
                (int) iconSize,
                (int) iconSize);
        // The icon and the shadow get the same fixed square size, the icon's measured height, and
        // are placed by translation in the same way.
        iconView.setLayoutParams(iconParams);

        iconView.setTranslationX(iconPosition.x);
        iconView.setTranslationY(iconPosition.y);
        // Scale starts at 0 so the pop-in animator grows both views from nothing; they are made
        // visible only at this point.
        iconView.setScaleY(0f);
        iconView.setScaleX(0f);
        iconView.setVisibility(View.VISIBLE);

        shadowView.setLayoutParams(iconParams);
        shadowView.setTranslationX(iconPosition.x);

        shadowView.setTranslationY(iconPosition.y);
        shadowView.setScaleY(0f);
        shadowView.setScaleX(0f);
        shadowView.setVisibility(View.VISIBLE);


//      只有一个项的padding值
        paddingTop = getResources().getDimensionPixelSize(R.dimen.fg);

//      最后的padding值
        paddingBottom = getResources().getDimensionPixelSize(R.dimen.ve);
    }


    /**
     * 介绍文字淡出效果
     */
    private ValueAnimator createFadeAnimator() {
        // Runs from 1 to 0 over 300 ms on the title's alpha; it is added to the set only when
        // itemCount > 1.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                titleView.setAlpha(alpha);
            }
        });
        return valueAnimator;
    }


    /**
     * 大圆圈的进入动画
     */
    private ValueAnimator createIconAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        // An elastic easing on a 0-to-1 value over 1800 ms scales the icon and the shadow
        // together.
        valueAnimator.setInterpolator(new ElasticInterpolator(2, 0.5f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                iconView.setScaleX(fraction);
                iconView.setScaleY(fraction);
                shadowView.setScaleX(fraction);
                shadowView.setScaleY(fraction);
            }
        });
        valueAnimator.setDuration(1800);
        return valueAnimator;
    }

    /**
     * 大圆圈向上移动的动画
     */
    private ValueAnimator createMoveAnimator() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setInterpolator(new ElasticInterpolator(2, 0.5f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                // This lerp inverts the fraction: 0 gives iconOffsetY and 1 gives iconPosition.y,
                // so the icon and shadow travel between those two points as the value rises.
                float y = lerp(iconPosition.y, iconOffsetY, fraction);
                iconView.setTranslationY(y);
                shadowView.setTranslationY(y);
            }

            private float lerp(float start, float stop, float amount) {
                return start + (stop - start) * (1f - amount);
            }
        });
        valueAnimator.setDuration(1500);
        return valueAnimator;
    }

    /**
     * 整个卡片收缩
     */
    private ValueAnimator createSingleLineCollapse() {
        // Values run from 1 to 0, so with the inverted lerp each property moves from its start
        // value to its end value. For example, startHeight 600 and endHeight 200 at value 0.25
        // give 600 + (200 − 600) × 0.75 = 300.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (itemCount > 0) {
                    float fraction = (Float) animation.getAnimatedValue();

                    int height = (int) lerp(startHeight, endHeight, fraction);

                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = height;
                    setLayoutParams(params);

                    float iconY = lerp(iconPosition.y, iconOffsetY, fraction);
                    iconView.setTranslationY(iconY);

                    iconView.setScaleX(fraction);
                    iconView.setScaleY(fraction);

                    // Unlike the other collapse, this one also shrinks the icon with the fraction
                    // and hides the shadow instead of moving it.
                    shadowView.setVisibility(View.GONE);

                    float y = lerp(contentPosition.y, bottomOffset, fraction);
                    contentView.setTranslationY(y);

                    float padding = lerp(paddingTop, paddingBottom, fraction);

                    // The cast requires the description's parent in the inflated layout to be a
                    // LinearLayout; the top margin slides from paddingTop to paddingBottom.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (descriptionView.getLayoutParams());
                    lp.setMargins(0, (int) padding, 0, 0);

                    descriptionView.setLayoutParams(lp);
                }
            }

            private float lerp(float start, float stop, float amount) {
                return start + (stop - start) * (1f - amount);
            }
        });
        return valueAnimator;
    }

    /**
     * 整个卡片收缩
     */
    private ValueAnimator createCollapse() {
        // Follows the same height, content and margin path as the single-line version, but the
        // icon keeps its scale and the shadow follows the icon's Y.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // With itemCount 0 the updates do nothing, so the card keeps its height.
                if (itemCount > 0) {
                    float fraction = (Float) animation.getAnimatedValue();

                    int height = (int) lerp(startHeight, endHeight, fraction);

                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = height;
                    setLayoutParams(params);

                    float iconY = lerp(iconPosition.y, iconOffsetY, fraction);
                    iconView.setTranslationY(iconY);

                    shadowView.setTranslationY(iconY);

                    float y = lerp(contentPosition.y, bottomOffset, fraction);
                    contentView.setTranslationY(y);

                    float padding = lerp(paddingTop, paddingBottom, fraction);

                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (descriptionView.getLayoutParams());
                    lp.setMargins(0, (int) padding, 0, 0);

                    descriptionView.setLayoutParams(lp);
                }
            }

            private float lerp(float start, float stop, float amount) {
                return start + (stop - start) * (1f - amount);
            }
        });
        return valueAnimator;
    }


    public void startDelayed(long delayed) {
        this.postDelayed(new Runnable() {
            public void run() {
                // The set is built only on the first run; later calls start the same set again, so
                // setItemCount or setSingleLine after that point has no effect until a detach
                // clears the set.
                if (animatorSet == null) {
                    playAnimations();
                }
                if (animatorSet != null) {
                    animatorSet.start();
                }
            }
        }, delayed);
    }


    public void setAntivirusResultAnimatorListener(AntivirusResultListener listener) {
        this.listener = listener;
    }


    public void setTitle(CharSequence title) {
        this.titleText = title;
        if (titleView != null) {
            titleView.setText(titleText);
        }
    }


    public void setDescription(CharSequence description) {
        this.descriptionText = description;
        if (descriptionView != null) {
            descriptionView.setText(this.descriptionText);
        }
    }

    public void setDescription(SpannableStringBuilder description) {
        this.descriptionSpannable = description;
        if (descriptionView != null) {
            descriptionView.setText(description);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }


    public void setImageResourceId(int resId) {
        this.imageResourceId = resId;
        if (iconView != null) {
            iconView.setImageResource(imageResourceId);
        }
    }

    public void setItemCount(int count) {
        this.itemCount = count;
    }

    public void setSingleLine(boolean single) {
        this.singleLine = single;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (animatorSet != null) {
            // cancel runs while the listener is still set, so a running set reports to it before
            // the listener is dropped; nulling the set lets a later startDelayed build a new one.
            animatorSet.cancel();
            animatorSet = null;
        }
        if (listener != null) {
            listener = null;
        }
    }
}
