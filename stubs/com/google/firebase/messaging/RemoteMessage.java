// Stands in for Firebase Messaging's RemoteMessage: bundle b, s0() its data, t0() its notification (title a, body b, image url c).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    public final Bundle b;

    public RemoteMessage(Bundle bundle) {
        b = bundle;
    }

    public Map<String, String> s0() {
        Map<String, String> data = new HashMap<>();
        for (String key : b.keySet()) {
            Object value = b.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification t0() {
        Notification notification = new Notification(b);
        return notification.a == null && notification.b == null && notification.c == null ? null : notification;
    }

    public static class Notification {
        public final String a, b, c;

        Notification(Bundle bundle) {
            a = bundle.getString("gcm.notification.title");
            b = bundle.getString("gcm.notification.body");
            c = bundle.getString("gcm.notification.image");
        }
    }
}
