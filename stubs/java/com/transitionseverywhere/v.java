/*
 * Stand-in for the transitions-everywhere library's TransitionManager under its obfuscated
 * name v: a(ViewGroup, Transition) = beginDelayedTransition, a(ViewGroup) = endTransitions.
 */
package com.transitionseverywhere;

import android.transition.TransitionManager;
import android.view.ViewGroup;

public class v {

    /** beginDelayedTransition: the next changes under the root run as the transition. */
    public static void a(ViewGroup sceneRoot, Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition == null ? null : transition.build());
    }

    /** endTransitions: ends the root's running transitions. */
    public static void a(ViewGroup sceneRoot) {
        TransitionManager.endTransitions(sceneRoot);
    }
}
