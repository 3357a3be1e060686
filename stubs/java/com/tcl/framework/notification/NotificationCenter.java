/*
 * Stand-in for the maker's framework topic bus: subscribers per topic; a published message
 * reaches each of the topic's subscribers on the main thread.
 */
package com.tcl.framework.notification;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationCenter {

    private static final NotificationCenter DEFAULT = new NotificationCenter();

    private final Map<String, List<TopicSubscriber>> subscribers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static NotificationCenter defaultCenter() {
        return DEFAULT;
    }

    /** Subscribes to a topic (once per subscriber). */
    public synchronized void subscriber(String topic, TopicSubscriber subscriber) {
        List<TopicSubscriber> list = subscribers.get(topic);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(topic, list);
        }
        if (!list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public synchronized void unsubscribe(String topic, TopicSubscriber subscriber) {
        List<TopicSubscriber> list = subscribers.get(topic);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    /** Hands the message to the topic's subscribers: at once on the main thread, else posted to it. */
    public void publish(final String topic, final Object message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(topic, message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(topic, message);
                }
            });
        }
    }

    private void deliver(String topic, Object message) {
        List<TopicSubscriber> list;
        synchronized (this) {
            List<TopicSubscriber> current = subscribers.get(topic);
            if (current == null) {
                return;
            }
            list = new ArrayList<>(current);
        }
        for (TopicSubscriber subscriber : list) {
            subscriber.onEvent(topic, message);
        }
    }
}
