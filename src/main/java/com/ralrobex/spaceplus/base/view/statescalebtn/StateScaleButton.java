package com.ralrobex.spaceplus.base.view.statescalebtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A button that shrinks a little while it is pressed.
 */
public class StateScaleButton extends TextView {

    public StateScaleButton(Context context) {
        super(context);
    }

    public StateScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        float scale = pressed ? 0.95f : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
