/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (its servers cannot be reached here): a
 * message handed to FirebaseMessagingService as Intent extras. The extra "from" is the sender,
 * "notification.title" the notification title (no notification without it), and every other
 * text extra is an entry of the data map.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    static final String KEY_FROM = "from";
    static final String KEY_NOTIFICATION_TITLE = "notification.title";

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        Map<String, String> map = new HashMap<>();
        String title = null;
        String sender = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (KEY_FROM.equals(key)) {
                    sender = (String) value;
                } else if (KEY_NOTIFICATION_TITLE.equals(key)) {
                    title = (String) value;
                } else {
                    map.put(key, (String) value);
                }
            }
        }
        from = sender;
        data = Collections.unmodifiableMap(map);
        notification = title != null ? new Notification(title) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {

        private final String title;

        Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
