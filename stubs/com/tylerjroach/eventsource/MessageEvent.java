// Stand-in for the eventsource-android library's server-sent message: its data lines.
package com.tylerjroach.eventsource;

public class MessageEvent {
    public final String data;

    public MessageEvent(String data) {
        this.data = data;
    }
}
