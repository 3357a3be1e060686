/*
 * Rotates a view about the Y axis through the pivot (centerX, centerY). A Camera rotation is
 * turned into the transformation matrix, and each frame's progress is reported to an optional
 * RotationProgressListener. initialize must run before the first frame because it creates the
 * Camera.
 */
package com.ralrobex.spaceplus.boost.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flips a view about its vertical axis through the given pivot. Past the half-way point the
 * view is turned by a further 180 degrees, so its face is never shown mirrored.
 */
public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private Camera camera;
    private RotationProgressListener listener;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setRotateListener(RotationProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 0 to 180 at time 0.6 gives 108 degrees, then 288 after the half-way turn
        // below; at time 0.4 it stays 72.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        if (interpolatedTime > 0.5f) {
            degrees += 180f;
        }
        Matrix matrix = t.getMatrix();
        // save and restore reset the camera after each frame, so rotations never add up across
        // frames.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the view turn
        // about (centerX, centerY) rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        if (listener != null) {
            // Called on every frame with the interpolated time.
            listener.onRotationProgress(interpolatedTime);
        }
    }
}
