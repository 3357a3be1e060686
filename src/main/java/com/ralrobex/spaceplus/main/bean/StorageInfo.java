/*
 * A plain holder of two byte counts; nothing checks that available stays within total.
 */
package com.ralrobex.spaceplus.main.bean;

/**
 * Total and available bytes of one kind of storage (RAM, internal or SD).
 */
public class StorageInfo {

    public long total;

    public long available;

    public StorageInfo(long total, long available) {
        this.total = total;
        this.available = available;
    }
}
