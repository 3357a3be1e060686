/*
 * Stand-in for the transitions-everywhere library's text-change transition under its
 * obfuscated name i: the framework's android.transition.ChangeText.
 */
package com.transitionseverywhere;

import android.transition.ChangeText;

public class i extends Transition {

    @Override
    android.transition.Transition create() {
        return new ChangeText();
    }
}
