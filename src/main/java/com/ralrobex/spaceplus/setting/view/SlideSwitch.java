/*
 * Draws a pill-shaped on/off toggle. Taps go through performClick, which flips the state, redraws
 * and then calls the SlideListener with the new state. setState changes the state from code
 * without any callback, for example to show a saved setting.
 */
package com.ralrobex.spaceplus.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a click flips it and tells the SlideListener.
 */
public class SlideSwitch extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Starts off; onDraw paints from this value only.
     */
    private boolean on;

    private SlideListener listener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick even without an OnClickListener.
        setClickable(true);
    }

    /** Sets the state without telling the listener. */
    public void setState(boolean on) {
        this.on = on;
        // Requests a redraw so the knob moves to the new side.
        invalidate();
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped first, so the listener is called for the state the user now sees.
        setState(!on);
        if (listener != null) {
            if (on) {
                listener.onSwitchOn();
            } else {
                listener.onSwitchOff();
            }
        }
        // Keeps the view's click sound, accessibility event and any OnClickListener.
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(on ? Color.rgb(0x2E, 0x7D, 0x32) : Color.GRAY);
        // Corner radius h/2 makes the ends fully round. For example, w=100 and h=40 gives radius
        // 20.
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob sits one radius from the chosen end, 2px smaller than the track. With w=100 and
        // h=40 its centre x is 80 when on and 20 when off, with radius 18.
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
