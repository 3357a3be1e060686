/*
 * Stand-in for the transitions-everywhere library's Transition, handing on to the framework's
 * android.transition: build() makes the framework transition with the targets, timing and
 * listeners set here. A subclass does its own work by overriding captureStartValues,
 * captureEndValues and createAnimator, which the framework calls.
 */
package com.transitionseverywhere;

import android.animation.Animator;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Transition {

    /** Told when the transition has ended. */
    public interface TransitionListener {
        /**
         * Only the end of a transition is reported in this stub, while the transitions-everywhere
         * TransitionListener also declares start, cancel, pause and resume callbacks.
         */
        void onTransitionEnd(Transition transition);
    }

    /** A listener with an empty method, to override. */
    public static class TransitionListenerAdapter implements TransitionListener {
        @Override
        public void onTransitionEnd(Transition transition) {
        }
    }

    private final List<View> targets = new ArrayList<>();
    private final List<View> removedTargets = new ArrayList<>();
    final List<TransitionListener> listeners = new ArrayList<>();
    /**
     * In this stub the timing and listeners can be set only through TransitionSet, unlike the
     * library, whose Transition itself has setDuration, setStartDelay and addListener.
     */
    long duration = -1;
    long startDelay = -1;

    public Transition addTarget(View target) {
        removedTargets.remove(target);
        targets.add(target);
        return this;
    }

    public Transition removeTarget(View target) {
        if (!targets.remove(target)) {
            removedTargets.add(target);
        }
        return this;
    }

    public void captureStartValues(TransitionValues values) {
    }

    public void captureEndValues(TransitionValues values) {
    }

    /** The animator from the start to the end values; null for none. */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        return null;
    }

    /** The framework transition that does this one's work. */
    android.transition.Transition create() {
        return new android.transition.Transition() {
            @Override
            public void captureStartValues(TransitionValues values) {
                Transition.this.captureStartValues(values);
            }

            @Override
            public void captureEndValues(TransitionValues values) {
                Transition.this.captureEndValues(values);
            }

            @Override
            public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
                return Transition.this.createAnimator(sceneRoot, startValues, endValues);
            }
        };
    }

    /** Makes the framework transition with this one's targets, timing and listeners. */
    android.transition.Transition build() {
        android.transition.Transition t = create();
        for (View target : targets) {
            t.addTarget(target);
        }
        for (View target : removedTargets) {
            t.removeTarget(target);
        }
        if (duration >= 0) {
            t.setDuration(duration);
        }
        if (startDelay >= 0) {
            t.setStartDelay(startDelay);
        }
        t.addListener(new android.transition.TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(android.transition.Transition transition) {
                for (TransitionListener l : new ArrayList<>(listeners)) {
                    l.onTransitionEnd(Transition.this);
                }
            }
        });
        return t;
    }
}
