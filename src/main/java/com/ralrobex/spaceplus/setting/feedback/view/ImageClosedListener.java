/*
 * Lets the feedback form drop a thumbnail and its uri together.
 */
package com.ralrobex.spaceplus.setting.feedback.view;

/**
 * Told when an attached screenshot is closed.
 */
public interface ImageClosedListener {
    void onImageClosed(ClosableImageView view);
}
