/*
 * Maps animation progress through an elastic ease-out curve.
 */
package com.ralrobex.spaceplus.antivirus.view;

import android.animation.TimeInterpolator;

/**
 * Elastic ease-out: overshoots the end and settles on it in decaying swings.
 */
public class ElasticInterpolator implements TimeInterpolator {
    private final float amplitude;
    private final float period;

    public ElasticInterpolator(float amplitude, float period) {
        // Amplitudes below 1 are raised to 1, which keeps asin(1 / amplitude) inside its domain.
        this.amplitude = Math.max(1f, amplitude);
        this.period = period;
    }

    @Override
    public float getInterpolation(float t) {
        // Pins the ends so 0 maps to exactly 0 and 1 to exactly 1; the formula only approaches
        // them.
        if (t <= 0f || t >= 1f) {
            return t <= 0f ? 0f : 1f;
        }
        // s shifts the sine's phase so the curve starts at 0; with amplitude 2 and period 0.5, s =
        // 0.5/(2π)·asin(0.5) ≈ 0.0417.
        double s = period / (2 * Math.PI) * Math.asin(1 / amplitude);
        // The 2^(-10t) term shrinks the swings over time; with amplitude 2 and period 0.5, t = 0.5
        // gives 2·0.03125·(−0.5)+1 ≈ 0.969.
        return (float) (amplitude * Math.pow(2, -10 * t) * Math.sin((t - s) * 2 * Math.PI / period) + 1);
    }
}
