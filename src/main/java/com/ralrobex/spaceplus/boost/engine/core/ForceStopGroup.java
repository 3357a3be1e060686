/*
 * Holds its own copy of one scan's processes, and each stopped package is removed, so what remains
 * are the processes not yet stopped. Every access to the list is synchronized, and getProcesses
 * returns a snapshot, so a caller can iterate it while another thread removes entries.
 */
package com.ralrobex.spaceplus.boost.engine.core;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The processes of one scan; those still in it are not yet stopped.
 */
public class ForceStopGroup {
    private final List<ProcessModel> processes = new ArrayList<ProcessModel>();

    public ForceStopGroup(List<ProcessModel> processes) {
        // Copies the given list; passing null throws NullPointerException.
        this.processes.addAll(processes);
    }

    public synchronized List<ProcessModel> getProcesses() {
        return new ArrayList<ProcessModel>(processes);
    }

    /**
     * Removes every model with that package, not just the first; an unknown package changes
     * nothing.
     */
    public synchronized void removeProcess(String pkg) {
        for (Iterator<ProcessModel> it = processes.iterator(); it.hasNext(); ) {
            if (it.next().getPkgName().equals(pkg)) {
                it.remove();
            }
        }
    }

    public void markStopped(String pkg) {
        removeProcess(pkg);
    }
}
