/*
 * Stand-in for the maker's framework topic-bus subscriber.
 */
package com.tcl.framework.notification;

public interface TopicSubscriber {

    /** A message published on a subscribed topic, on the main thread. */
    void onEvent(String topic, Object message);
}
