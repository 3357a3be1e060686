/*
 * Stand-in for the maker's framework task runner: runs a task off the calling thread.
 */
package com.tcl.mig.commonframework.util;

import com.tcl.mig.commonframework.thread.ThreadPool;

public class TaskRunner {

    public static void runAsync(Runnable task) {
        ThreadPool.execute(task);
    }
}
