/*
 * Draws a white four-blade fan that spins from construction, one turn every 400 ms, until stop
 * winds it down. Both the spin and the wind-down animators drive the same angle field through one
 * update listener, so the blades continue from wherever they are. pause and resume act on
 * whichever animators exist. release drops the listener and cancels both animators; after release,
 * stop does nothing.
 */
package com.ralrobex.spaceplus.boost.view.cooling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * A spinning four-blade fan. stop() winds it down and then tells its OnFansEndListener.
 */
public class FansView2 extends View {

    /** Told when the fan has come to rest after stop(). */
    public interface OnFansEndListener {
        void onEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private ValueAnimator spin;
    private ValueAnimator windDown;
    private OnFansEndListener listener;
    /**
     * Shared by both animators: it stores the animated angle and redraws, so onDraw always uses
     * the latest value.
     */
    private final ValueAnimator.AnimatorUpdateListener turn = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            angle = (Float) animation.getAnimatedValue();
            invalidate();
        }
    };

    public FansView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        spin = ValueAnimator.ofFloat(0f, 360f);
        spin.setDuration(400);
        // Repeats until stop or release cancels it.
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(turn);
        spin.start();
    }

    public void setOnFansEndListener(OnFansEndListener listener) {
        this.listener = listener;
    }

    public void stop() {
        // Does nothing after release, when spin is null, and on a second stop, because only one
        // wind-down is ever created.
        if (spin == null || windDown != null) {
            return;
        }
        spin.cancel();
        // Starts at the current angle and adds one more turn, so the fan slows from where it is
        // instead of jumping. Example: stopped at 90 degrees, it decelerates to 450.
        windDown = ValueAnimator.ofFloat(angle, angle + 360f);
        windDown.setDuration(1000);
        windDown.setInterpolator(new DecelerateInterpolator());
        windDown.addUpdateListener(turn);
        windDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires when the animator is cancelled, so this check keeps
                // onEnd from running after release has set spin to null.
                if (listener != null && spin != null) {
                    listener.onEnd();
                }
            }
        });
        windDown.start();
    }

    public void pause() {
        if (spin != null) {
            spin.pause();
        }
        if (windDown != null) {
            windDown.pause();
        }
    }

    public void resume() {
        if (spin != null) {
            spin.resume();
        }
        if (windDown != null) {
            windDown.resume();
        }
    }

    public void release() {
        listener = null;
        if (spin != null) {
            spin.cancel();
            spin = null;
        }
        if (windDown != null) {
            windDown.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < 4; i++) {
            // Each blade is an oval from the centre to the top edge, 0.36 r wide; rotating 90
            // degrees four times places the four blades.
            canvas.drawOval(cx - r * 0.18f, cy - r, cx + r * 0.18f, cy, paint);
            canvas.rotate(90f, cx, cy);
        }
        canvas.restore();
        // The hub is drawn after the restore, unrotated, at 0.15 r.
        canvas.drawCircle(cx, cy, r * 0.15f, paint);
    }
}
