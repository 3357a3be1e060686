/*
 * Stand-in for the transitions-everywhere library's ChangeText: the framework's
 * android.transition.ChangeText.
 */
package com.transitionseverywhere;

public class ChangeText extends Transition {

    @Override
    android.transition.Transition create() {
        return new android.transition.ChangeText();
    }
}
