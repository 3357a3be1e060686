/*
 * Item animator with a 250 ms remove duration.
 */
package com.ralrobex.spaceplus.boost.view;

/**
 * The boost list's animator: rows leave in 250 ms.
 */
public class BoostItemAnimator extends ItemAnimatorBase {

    public BoostItemAnimator() {
        // getDuration in ItemAnimatorBase returns this value.
        setRemoveDuration(250L);
    }
}
