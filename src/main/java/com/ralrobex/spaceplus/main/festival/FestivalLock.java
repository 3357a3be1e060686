/*
 * The private constructor prevents instances, leaving only the class object to lock on.
 */
package com.ralrobex.spaceplus.main.festival;

/**
 * The lock the festival notification work synchronizes on.
 */
public final class FestivalLock {

    private FestivalLock() {
    }
}
