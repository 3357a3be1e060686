/*
 * Holds at most one task per exact runtime class in a shared, synchronized map, so report code can
 * find a task by class and read its count.
 */
package com.ralrobex.spaceplus.base.utils.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the running scan tasks by class, so the reports can count what each one found.
 */
public class TaskCountHelper {

    /** A task that can tell how many items it found. */
    public interface Countable {
        int getCount();
    }

    private static final TaskCountHelper instance = new TaskCountHelper();

    /**
     * Keyed by the task's exact class: a new task replaces the old one of that class, and a
     * subclass instance is not found under its parent class.
     */
    private final Map<Class<?>, Object> tasks = new LinkedHashMap<Class<?>, Object>();

    public static TaskCountHelper getInstance() {
        return instance;
    }

    /** Keeps a task as the current one of its class. */
    public synchronized void putTask(Object task) {
        tasks.put(task.getClass(), task);
    }

    public synchronized <T> T getTask(Class<T> cls) {
        // Null when no task of that class was put.
        return cls.cast(tasks.get(cls));
    }

    /** The number of items a task found as text, "0" for none. */
    public static String toCount(Object task) {
        // Anything not Countable, null included, counts as "0".
        return task instanceof Countable ? String.valueOf(((Countable) task).getCount()) : "0";
    }
}
