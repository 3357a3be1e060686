/*
 * Declares one click callback receiving the clicked view and row position.
 */
package com.ralrobex.spaceplus.antivirus;

import android.view.View;

public interface RecommendActionListener {
    /**
     * 操作按钮的点击回调
     */
    public void onItemAction(View v,int position);
}
