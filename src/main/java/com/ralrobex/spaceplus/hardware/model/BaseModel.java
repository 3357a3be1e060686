package com.ralrobex.spaceplus.hardware.model;

/**
 * Base of the hardware page's models.
 */
public class BaseModel {
}
