/*
 * Gives each ad view a single id. It prefers the field in the ...ViewId set and falls back to the
 * matching field in the other set, with 0 meaning unset.
 */
package com.ralrobex.spaceplus.antivirus.ad;

/**
 * Ids of an ad card's child views. The holders fill one of two naming sets; the getters answer
 * from whichever is set.
 */
public class AdViewIds {
    public int titleId;
    public int actionId;
    public int buttonId;
    public int iconId;
    public int contentImageId;
    public int installImageId;

    public int titleViewId;
    public int bodyViewId;
    public int buttonViewId;
    public int iconViewId;
    public int contentImageViewId;
    public int installImageViewId;

    int title() {
        return titleViewId != 0 ? titleViewId : titleId;
    }

    int body() {
        // The fallback for body is actionId.
        return bodyViewId != 0 ? bodyViewId : actionId;
    }

    int button() {
        return buttonViewId != 0 ? buttonViewId : buttonId;
    }

    int icon() {
        return iconViewId != 0 ? iconViewId : iconId;
    }

    /**
     * The fallback order is content then install in the ViewId set, then content then install in
     * the other set. For example, if only installImageId = 5 is set, the result is 5; if nothing
     * is set, it is 0.
     */
    int image() {
        int id = contentImageViewId != 0 ? contentImageViewId : installImageViewId;
        if (id == 0) {
            id = contentImageId != 0 ? contentImageId : installImageId;
        }
        return id;
    }
}
