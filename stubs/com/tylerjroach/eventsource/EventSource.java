package com.tylerjroach.eventsource;

/**
 * Stand-in for com.tylerjroach:eventsource's server-sent-events client (not served by Maven Central). The app only
 * keeps a (null) reference to one and closes it while connected.
 */
public class EventSource {
    public boolean isConnected() {
        return false;
    }

    public void close() {
    }
}
