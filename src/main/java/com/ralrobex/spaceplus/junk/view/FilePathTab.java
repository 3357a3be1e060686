package com.ralrobex.spaceplus.junk.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Breadcrumb of folder tabs; each tab carries its path as its tag.
 */
public class FilePathTab extends HorizontalScrollView {
    private final LinearLayout strip;
    private OnClickListener tabListener;
    private int current;

    /** One tab of the breadcrumb. */
    public static class TextTab extends TextView {
        private final int index;

        public TextTab(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public FilePathTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void removeAllTabs() {
        strip.removeAllViews();
    }

    public void setShouldExpand(boolean expand) {
        setFillViewport(expand);
    }

    /** The listener goes to every tab. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        tabListener = listener;
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).setOnClickListener(listener);
        }
    }

    public void addTextTab(int index, String title, String path) {
        TextTab tab = new TextTab(getContext(), index);
        tab.setText(index == 0 ? title : " > " + title);
        tab.setTag(path);
        tab.setPadding(8, 16, 8, 16);
        tab.setOnClickListener(tabListener);
        strip.addView(tab);
    }

    public void setCurrentPosition(int position) {
        current = position;
        notifyDataSetChanged();
    }

    public int getTabCount() {
        return strip.getChildCount();
    }

    public void notifyDataSetChanged() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
