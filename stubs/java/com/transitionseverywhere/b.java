/*
 * Stand-in for the transitions-everywhere library's ChangeBounds under its obfuscated name b:
 * the framework's android.transition.ChangeBounds.
 */
package com.transitionseverywhere;

import android.transition.ChangeBounds;

public class b extends Transition {

    @Override
    android.transition.Transition create() {
        return new ChangeBounds();
    }
}
