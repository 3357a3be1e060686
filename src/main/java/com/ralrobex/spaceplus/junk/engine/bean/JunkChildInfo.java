package com.ralrobex.spaceplus.junk.engine.bean;

/**
 * A row of a junk group: name, description, size and tick state.
 */
public class JunkChildInfo extends JunkChildItem {
    public String name;
    public String description;
    public boolean isChildChecked;
    public int iconRes;
    /** Group type the item belongs to (0 cache, 1 residual, 7 big file). */
    public int type;

    public void toggleChildChecked() {
        isChildChecked = !isChildChecked;
    }
}
