package com.ralrobex.spaceplus.antivirus;

import android.view.View;

/**
 * 用户操作与事件回调接口定义.
 */
public interface AntivirusActionListener {
    /**
     * 展开/收起按钮的点击回调.
     */
    public void onPrimaryClick(View v,int position);

    /**
     * 查看详情的回调.
     */
    public void onSecondaryClick(View v,int position);


    /**
     * 更多按钮的点击回调
     */
    public void onTertiaryClick(View v,int position);
}
