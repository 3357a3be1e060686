/*
 * Callback with two empty default methods, so an implementer overrides only the one it needs and a
 * call to the other does nothing.
 */
package com.ralrobex.spaceplus.boost.view.rocket;

/**
 * Told when the rocket has flown off; the view calls both names, so a page overrides the one it
 * knows. normal is true when the flight ran to its end; extra is the view's tag.
 */
public interface RocketCallback {
    default void onRocketClose(boolean normal, Object extra) {
    }

    default void onRocketAnimationEnd(boolean completed, Object userTag) {
    }
}
