/*
 * Stand-in for Google Cloud Messaging's GcmPubSub (no registry serves Play services): topic
 * subscriptions are recorded in memory, where a test can read them; nothing goes to the network.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subscribes a registration token to topics and unsubscribes it.
 */
public final class GcmPubSub {

    private static GcmPubSub instance;

    private final Map<String, Set<String>> subscriptions = new HashMap<String, Set<String>>();

    private GcmPubSub() {
    }

    /**
     * The one instance of the app.
     */
    public static synchronized GcmPubSub getInstance(Context context) {
        if (instance == null) {
            instance = new GcmPubSub();
        }
        return instance;
    }

    /**
     * Subscribes the token to the topic ("/topics/name").
     */
    public void subscribe(String registrationToken, String topic, Bundle extras) throws IOException {
        check(registrationToken, topic);
        synchronized (subscriptions) {
            Set<String> topics = subscriptions.get(registrationToken);
            if (topics == null) {
                topics = new LinkedHashSet<String>();
                subscriptions.put(registrationToken, topics);
            }
            topics.add(topic);
        }
    }

    /**
     * Unsubscribes the token from the topic.
     */
    public void unsubscribe(String registrationToken, String topic) throws IOException {
        check(registrationToken, topic);
        synchronized (subscriptions) {
            Set<String> topics = subscriptions.get(registrationToken);
            if (topics != null) {
                topics.remove(topic);
            }
        }
    }

    /**
     * For tests: the topics the token is subscribed to, in the order they were subscribed.
     */
    public List<String> getTopics(String registrationToken) {
        synchronized (subscriptions) {
            Set<String> topics = subscriptions.get(registrationToken);
            return topics == null ? new ArrayList<String>() : new ArrayList<String>(topics);
        }
    }

    private static void check(String registrationToken, String topic) {
        if (registrationToken == null || registrationToken.isEmpty()) {
            throw new IllegalArgumentException("Invalid appInstanceToken: " + registrationToken);
        }
        if (topic == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
    }
}
