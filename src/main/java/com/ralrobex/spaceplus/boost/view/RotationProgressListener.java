/*
 * Receives the progress of each Rotate3dAnimation frame.
 */
package com.ralrobex.spaceplus.boost.view;

/**
 * Told how far a Rotate3dAnimation has run (0..1).
 */
public interface RotationProgressListener {
    void onRotationProgress(float interpolatedTime);
}
