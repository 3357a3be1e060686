/*
 * Shows the result card's icon, title and description, which are found by id after inflation.
 * startResultAnim scales the icon from nothing to full size with an elastic overshoot and then
 * calls the listener. The setters need the inflated child views, and the listener is heard only if
 * it is set before the animation ends.
 */
package com.ralrobex.spaceplus.antivirus.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

/**
 * The antivirus result card: its icon pops in, then the listener hears of the end.
 */
public class AntivirusResultAnimView extends LinearLayout {
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    /**
     * When null, the end of the animation is not reported.
     */
    private AntivirusAnimListener listener;

    public AntivirusResultAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Runs after the layout's children are added, so the ids resolve here and not in the
        // constructor.
        super.onFinishInflate();
        iconView = (ImageView) findViewById(R.id.av_icon);
        titleView = (TextView) findViewById(R.id.av_title);
        descriptionView = (TextView) findViewById(R.id.av_description);
    }

    public void setImageResourceId(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /** A card with nothing below it is drawn taller. */
    public void setIsHasOneItem(boolean one) {
        // 0 removes the minimum, so the content decides the height.
        setMinimumHeight(one ? getResources().getDimensionPixelSize(R.dimen.ft) : 0);
    }

    public void setAntivirusResultAnimatorListener(AntivirusAnimListener listener) {
        this.listener = listener;
    }

    public void startResultAnim(long delay) {
        AnimatorSet set = new AnimatorSet();
        // Both axes go from 0 to 1 together, so the icon grows about its pivot, by default the
        // view's centre.
        set.playTogether(ObjectAnimator.ofFloat(iconView, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(iconView, "scaleY", 0f, 1f));
        // Amplitude 2 and period 0.5 make the icon grow past full size before settling at it.
        set.setInterpolator(new ElasticInterpolator(2, 0.5f));
        set.setDuration(1000);
        // The delay comes first and then 1000 ms of scaling; the end callback also fires if the
        // set is cancelled.
        set.setStartDelay(delay);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        set.start();
    }
}
