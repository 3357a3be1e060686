package com.ralrobex.spaceplus.junk.view;

/**
 * Told of an observable list's scrolling.
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);

    int computeExtraHeadOffsetsY();
}
