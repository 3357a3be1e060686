/*
 * Draws a ring whose stroke scales with the view's size: a full light-grey circle, then an arc in
 * the set colour that starts at the top and sweeps clockwise by percent × 3.6 degrees. Each setter
 * stores its value and invalidates the view so onDraw repaints it.
 */
package com.ralrobex.spaceplus.main.viewnew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial: a grey ring with an arc of the given colour over the given percentage.
 */
public class CircleDegreeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int color = 0xFF1E88E5;
    private int percent;

    public CircleDegreeView(Context context) {
        this(context, null);
    }

    public CircleDegreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setPercent(int percent) {
        // Clamped to 0 to 100 so the arc never passes a full circle or runs backwards.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A twelfth of the shorter side, at least 2 px: a 120 × 120 view gets a 10 px stroke and
        // bounds from 10 to 110, and 75 % sweeps 270 degrees.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(color);
        canvas.drawArc(bounds, -90, percent * 3.6f, false, paint);
    }
}
