package com.ralrobex.spaceplus.setting.rate;

/**
 * RateStrategy under the name the app manager uses.
 */
public class RateHelper extends RateStrategy {
}
