/*
 * Holds what the completion header shows: icon and colour resource ids, a plain or spannable title
 * and description, and a row count plus ad flag derived from the recommendation list.
 * CompleteAdapter copies these values onto HeadAnimView, where the count and flag choose the
 * animation path and the final height.
 */
package com.ralrobex.spaceplus.base.view.complete;

import android.text.SpannableStringBuilder;

import com.ralrobex.spaceplus.ad.ADContentFullscreenBean;
import com.ralrobex.spaceplus.ad.ADInstallFullscreenBean;
import com.ralrobex.spaceplus.setting.recommend.bean.RecommendDisplayBean;
import com.ralrobex.spaceplus.util.recycler.BaseItemData;

import java.util.List;

public class CompleteItem implements BaseItemData {
    private int iconRes;

    // 标题
    private CharSequence title;
    // 标题描述
    private CharSequence description;
    /**
     * When non-null, CompleteAdapter shows this instead of title.
     */
    private SpannableStringBuilder spannableTitle;
    // 描述用的style
    private SpannableStringBuilder spannableDescription;

    private int colorRes;
    private int itemCount;
    private boolean hasAdItem;

    public int getIconRes() {
        return iconRes;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getDescription() {
        return description;
    }

    public SpannableStringBuilder getSpannableTitle() {
        return spannableTitle;
    }

    public SpannableStringBuilder getSpannableDescription() {
        return spannableDescription;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * The description goes into the spannable slot, which CompleteAdapter prefers over the plain
     * description.
     */
    public void setTitleAndSpannableDescription(CharSequence title, SpannableStringBuilder description) {
        this.spannableDescription = description;
        this.title = title;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    /**
     * A lone fullscreen ad counts as 2, so the header plays its title fade and uses the
     * several-rows sizes, and it also sets hasAdItem for the single-line collapse. Examples: one
     * fullscreen ad gives 2 and true; three beans give 3; null gives 0, which stops the header's
     * collapse from changing anything.
     */
    public void setItems(List<RecommendDisplayBean> items) {
        if (items != null) {
            if (items.size() == 1 && (items.get(0) instanceof ADInstallFullscreenBean || items.get(0) instanceof ADContentFullscreenBean)) {
                itemCount = 2;
                hasAdItem = true;
            } else {
                itemCount = items.size();
            }
        } else {
            itemCount = 0;
        }
    }

    /**
     * 插屏部分需要重绘，特殊处理
     */
    public boolean hasAdItem() {
        return hasAdItem;
    }
}
