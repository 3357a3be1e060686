/*
 * Reuses the install ad binder with the fullscreen layout fd.
 */
package com.ralrobex.spaceplus.ad;

import com.ralrobex.battery.virus.android.R;

public class ADInstallFullscreenBinder extends ADInstallBinder{
    @Override
    int getLayoutId(){
        return R.layout.fd;
    }
}
