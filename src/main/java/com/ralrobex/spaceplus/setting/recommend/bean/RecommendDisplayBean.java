/*
 * Holds the data of one recommendation card, shown in a recycler list through BaseItemData. Its
 * default action opens the target activity; subclasses override doAction to do something else.
 * Serializable lets a card travel in an Intent or Bundle.
 */
package com.ralrobex.spaceplus.setting.recommend.bean;

import android.app.Activity;
import android.content.Intent;

import com.ralrobex.spaceplus.util.recycler.BaseItemData;

import java.io.Serializable;

/**
 * A recommendation card: a feature of the app offered on a completion page.
 */
public class RecommendDisplayBean implements BaseItemData, Serializable {
    private static final long serialVersionUID = 1L;

    /** Recommendation id, one of RecommendManager's TYPE_* values. */
    public String type;
    public String title;
    public String name;
    public String description;
    public String actionName;
    public int icon;
    /** Screen the card opens. */
    public Class target;

    /**
     * Opens the recommended screen.
     */
    public void doAction(Activity context) {
        // A card with no target does nothing when tapped.
        if (target != null) {
            context.startActivity(new Intent(context, target));
        }
    }

    @Override
    public String toString() {
        // Gives "type name", for example "boost Phone Boost".
        return type + " " + name;
    }
}
