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

    /** Told of the transition's course. */
    public interface TransitionListener {
        void onTransitionStart(Transition transition);

        void onTransitionEnd(Transition transition);

        void onTransitionCancel(Transition transition);

        void onTransitionPause(Transition transition);

        void onTransitionResume(Transition transition);
    }

    /** A listener with empty methods, to override the ones wanted. */
    public static class TransitionListenerAdapter implements TransitionListener {
        @Override
        public void onTransitionStart(Transition transition) {
        }

        @Override
        public void onTransitionEnd(Transition transition) {
        }

        @Override
        public void onTransitionCancel(Transition transition) {
        }

        @Override
        public void onTransitionPause(Transition transition) {
        }

        @Override
        public void onTransitionResume(Transition transition) {
        }
    }

    private final List<View> targets = new ArrayList<>();
    private final List<View> removedTargets = new ArrayList<>();
    final List<TransitionListener> listeners = new ArrayList<>();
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
        t.addListener(new android.transition.Transition.TransitionListener() {
            @Override
            public void onTransitionStart(android.transition.Transition transition) {
                for (TransitionListener l : new ArrayList<>(listeners)) {
                    l.onTransitionStart(Transition.this);
                }
            }

            @Override
            public void onTransitionEnd(android.transition.Transition transition) {
                for (TransitionListener l : new ArrayList<>(listeners)) {
                    l.onTransitionEnd(Transition.this);
                }
            }

            @Override
            public void onTransitionCancel(android.transition.Transition transition) {
                for (TransitionListener l : new ArrayList<>(listeners)) {
                    l.onTransitionCancel(Transition.this);
                }
            }

            @Override
            public void onTransitionPause(android.transition.Transition transition) {
                for (TransitionListener l : new ArrayList<>(listeners)) {
                    l.onTransitionPause(Transition.this);
                }
            }

            @Override
            public void onTransitionResume(android.transition.Transition transition) {
                for (TransitionListener l : new ArrayList<>(listeners)) {
                    l.onTransitionResume(Transition.this);
                }
            }
        });
        return t;
    }
}
