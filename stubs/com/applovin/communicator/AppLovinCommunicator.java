// Stand-in for AppLovin's communicator (an ad SDK that can't be had here): keeps who subscribed to which topic; with no
// AppLovin SDK running, no message is ever published.
package com.applovin.communicator;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinCommunicator {
    private static final AppLovinCommunicator INSTANCE = new AppLovinCommunicator();
    private final List<Object[]> subscriptions = new ArrayList<>();

    public static AppLovinCommunicator getInstance() {
        return INSTANCE;
    }

    public static AppLovinCommunicator getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void subscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        subscriptions.add(new Object[] {subscriber, topic});
    }
}
