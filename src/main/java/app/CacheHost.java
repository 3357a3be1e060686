/*
 * Lets a cache task be run by its owner and report whether its upload succeeded.
 */
package app;

/**
 * Owner of cache tasks: runs them and hears whether their upload went through.
 */
public interface CacheHost {

    void execute(CacheTaskBase task);

    void onTaskDone(CacheTaskBase task, boolean success);
}
