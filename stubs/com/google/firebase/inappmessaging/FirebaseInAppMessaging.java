/*
 * Stand-in for the in-app messaging service (not served by any registry here): it records the
 * events the app triggers and shows nothing.
 */
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();
    private final List<String> events = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        events.add(eventName);
    }

    public List<String> getTriggeredEvents() {
        return events;
    }
}
