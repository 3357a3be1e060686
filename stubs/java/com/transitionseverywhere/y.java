/*
 * Stand-in for the transitions-everywhere library's TransitionSet under its obfuscated name y:
 * a(Transition) = addTransition, a(long) = setDuration, b(long) = setStartDelay,
 * a(TransitionListener) = addListener. Hands on to android.transition.TransitionSet.
 */
package com.transitionseverywhere;

import android.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

public class y extends Transition {

    private final List<Transition> transitions = new ArrayList<>();

    /** addTransition */
    public y a(Transition transition) {
        transitions.add(transition);
        return this;
    }

    /** setDuration */
    public y a(long duration) {
        this.duration = duration;
        return this;
    }

    /** setStartDelay */
    public y b(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** addListener */
    public y a(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Drops every listener. */
    public void clearListener() {
        listeners.clear();
    }

    @Override
    android.transition.Transition create() {
        TransitionSet set = new TransitionSet();
        for (Transition transition : transitions) {
            set.addTransition(transition.build());
        }
        return set;
    }
}
