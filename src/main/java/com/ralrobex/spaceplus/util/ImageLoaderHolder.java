/*
 * Gives the shared app icon loader a second, nested name that can't be instantiated from outside.
 */
package com.ralrobex.spaceplus.util;

/**
 * Holds the app icon loader under the name some pages use.
 */
public class ImageLoaderHolder {

    public static class AppIconLoader extends com.ralrobex.spaceplus.util.image.AppIconLoader {
        /**
         * Private, so only ImageLoaderHolder can create one.
         */
        private AppIconLoader() {
        }
    }
}
