/*
 * Reuses the content ad binder with the fullscreen layout fb.
 */
package com.ralrobex.spaceplus.ad;

import com.ralrobex.battery.virus.android.R;

public class ADContentFullscreenBinder extends ADContentBinder{
    @Override
    int getLayoutId(){
        return R.layout.fb;
    }
}
