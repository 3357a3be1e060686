/*
 * Runs the boost rocket as either a static idle or a flight, depending on setIsStatic, which must
 * be called before starting. A static run wiggles the rocket sideways and then calls the
 * RocketUpListener. A flight moves the rocket up off the view, hides the tip and then calls the up
 * listener, onRocketClose and onRocketAnimationEnd in that order. Only one animator runs at a
 * time, and a run replaced by reset never calls back. showTip places a tappable label under the
 * rocket that hides itself when tapped.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.battery.virus.android.R;

/**
 * The boost rocket. A static rocket idles on its pad and then tells its RocketUpListener that it
 * is ready; a flying one climbs off the top and then tells the RocketCallback it has gone.
 */
public class RocketAnimatorView extends FrameLayout {
    /**
     * Default duration for start, in milliseconds.
     */
    static final int FLY_MS = 1200;

    /** Told when the rocket lifts off. */
    public interface RocketUpListener {
        void onRocketUp();
    }

    private final ImageView rocket;
    private final TextView tip;
    private boolean isStatic;
    private RocketUpListener upListener;
    private Animator animator;

    public RocketAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rocket = new ImageView(context);
        rocket.setImageResource(R.drawable.boost_rocket);
        addView(rocket, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tip = new TextView(context);
        tip.setVisibility(View.GONE);
        tip.setBackgroundResource(R.drawable.boost_tip);
        tip.setTextColor(0xFFFFFFFF);
        // Padding values are in pixels, not dp.
        tip.setPadding(24, 16, 24, 16);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public void setIsStatic(boolean isStatic) {
        this.isStatic = isStatic;
    }

    public void setRocketUpCallback(RocketUpListener listener) {
        upListener = listener;
    }

    public void start(boolean running, RocketCallback callback, int extra) {
        startAnimation(running, callback, extra, false, FLY_MS);
    }

    public void startAnimation(boolean running, final RocketCallback callback, int extra, boolean isRunning,
                               int durationMs) {
        // Cancels any earlier run and puts the rocket back on the pad before the new animator is
        // made.
        reset();
        if (isStatic) {
            // Wiggles 6 px left and right and returns to 0.
            animator = ObjectAnimator.ofFloat(rocket, "translationX", 0f, -6f, 6f, 0f);
            animator.setDuration(durationMs);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The identity check ignores the end callback of a run that reset has already
                    // replaced.
                    if (animator == animation && upListener != null) {
                        upListener.onRocketUp();
                    }
                }
            });
        } else {
            // Climbs by the view height or 1000 px, whichever is larger, so it still leaves the
            // screen before layout, when the height is 0.
            animator = ObjectAnimator.ofFloat(rocket, "translationY", 0f, -Math.max(getHeight(), 1000));
            animator.setDuration(durationMs);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animator != animation) {
                        return;
                    }
                    // Cleared before the callbacks, so a callback that calls reset finds nothing
                    // left to cancel.
                    animator = null;
                    tip.setVisibility(View.GONE);
                    if (upListener != null) {
                        upListener.onRocketUp();
                    }
                    if (callback != null) {
                        // Both callbacks receive true and this view's tag.
                        callback.onRocketClose(true, getTag());
                        callback.onRocketAnimationEnd(true, getTag());
                    }
                }
            });
        }
        animator.start();
    }

    /** Back on the pad, not moving. */
    public void reset() {
        Animator old = animator;
        // animator is cleared before cancel because cancel triggers onAnimationEnd; the end
        // listener then sees a mismatch and returns without calling back.
        animator = null;
        if (old != null) {
            old.cancel();
        }
        rocket.setTranslationX(0f);
        rocket.setTranslationY(0f);
    }

    /** Shows a tappable tip under the rocket. */
    public void showTip(String text, final Runnable onClick) {
        tip.setText(text);
        tip.setVisibility(View.VISIBLE);
        tip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tip.setVisibility(View.GONE);
                // onClick must not be null; the tip is hidden before it runs.
                onClick.run();
            }
        });
    }
}
