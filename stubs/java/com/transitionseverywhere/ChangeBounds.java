/*
 * Stand-in for the transitions-everywhere library's ChangeBounds: the framework's
 * android.transition.ChangeBounds.
 */
package com.transitionseverywhere;

public class ChangeBounds extends Transition {

    @Override
    android.transition.Transition create() {
        return new android.transition.ChangeBounds();
    }
}
