/*
 * All fields are static and every method that touches them is synchronized, so there is one state
 * per process and every read sees the latest write. markBoostDone records the time and clears
 * boosting in a single step, and reset returns everything to its starting values. Nothing is
 * persisted, so the state starts afresh each time the process starts.
 */
package com.ralrobex.spaceplus.boost.engine.core;

/**
 * The boost engine's state in this process: when the last boost ran, whether it cleaned every
 * listed process, the batch waiting to run and whether a boost is running.
 */
public class BoostEngineState {
    /** A boost within this time counts as recent, so no new boost is needed. */
    static final long RECENT_MS = 2 * 60 * 1000L;

    private static long lastBoostTime;
    private static boolean completed;
    private static boolean boosting;
    private static ProcessBatch pendingBatch;

    public static synchronized void reset() {
        lastBoostTime = 0L;
        completed = false;
        boosting = false;
        pendingBatch = null;
    }

    public static synchronized boolean isRecentlyBoosted() {
        return isRecentlyBoosted(lastBoostTime, System.currentTimeMillis());
    }

    /**
     * Takes both times as arguments, so it reads no shared state and needs no lock. A last time of
     * 0 means never boosted, and a clock that went back (now before last) also counts as not
     * recent. With last 10,000 and now 100,000 the gap is 90,000 ms, below 120,000, so the boost
     * is recent.
     */
    public static boolean isRecentlyBoosted(long last, long now) {
        return last > 0 && now >= last && now - last < RECENT_MS;
    }

    public static synchronized boolean isCompleted() {
        return completed;
    }

    public static synchronized void setCompleted(boolean done) {
        completed = done;
    }

    public static synchronized void setPendingBatch(ProcessBatch batch) {
        pendingBatch = batch;
    }

    public static synchronized void markBoostDone() {
        lastBoostTime = System.currentTimeMillis();
        boosting = false;
    }

    public static synchronized void setBoosting(boolean running) {
        boosting = running;
    }
}
