package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast that can be shown from the application context.
 */
public class GenericToast {

    public static Toast makeText(Context context, String text, int durationMs) {
        return Toast.makeText(context.getApplicationContext(), text,
                durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
