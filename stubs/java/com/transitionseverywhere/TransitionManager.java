/*
 * Stand-in for the transitions-everywhere library's TransitionManager, handing on to the
 * framework's android.transition.TransitionManager.
 */
package com.transitionseverywhere;

import android.view.ViewGroup;

public class TransitionManager {

    /** The next changes under the root run as the transition. */
    public static void beginDelayedTransition(ViewGroup sceneRoot, Transition transition) {
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : transition.build());
    }

    /** Ends the root's running transitions. */
    public static void endTransitions(ViewGroup sceneRoot) {
        android.transition.TransitionManager.endTransitions(sceneRoot);
    }
}
