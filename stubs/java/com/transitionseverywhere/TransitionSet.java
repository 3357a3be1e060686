/*
 * Stand-in for the transitions-everywhere library's TransitionSet, handing on to
 * android.transition.TransitionSet.
 */
package com.transitionseverywhere;

import java.util.ArrayList;
import java.util.List;

public class TransitionSet extends Transition {

    private final List<Transition> transitions = new ArrayList<>();

    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        return this;
    }

    public TransitionSet setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TransitionSet setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    public TransitionSet addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    /** Drops every listener. */
    public void clearListener() {
        listeners.clear();
    }

    @Override
    android.transition.Transition create() {
        android.transition.TransitionSet set = new android.transition.TransitionSet();
        for (Transition transition : transitions) {
            set.addTransition(transition.build());
        }
        return set;
    }
}
