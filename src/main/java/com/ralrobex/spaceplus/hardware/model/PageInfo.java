/*
 * Holds the list of info items for one hardware page.
 */
package com.ralrobex.spaceplus.hardware.model;

import java.util.List;

/**
 * Page info model.
 */
public class PageInfo extends BaseModel {
    public List<InfoItem> items;
}
