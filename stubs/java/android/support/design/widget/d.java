/*
 * Stand-in for the design library's CoordinatorLayout.LayoutParams under its obfuscated name d.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class d extends FrameLayout.LayoutParams {

    public d(int width, int height) {
        super(width, height);
    }

    public d(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public d(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    public d(ViewGroup.LayoutParams source) {
        super(source);
    }
}
