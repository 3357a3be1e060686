package com.ralrobex.spaceplus.junk.view;

/**
 * Which way a scroll went when the finger lifted.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
