package com.tylerjroach.eventsource;

/**
 * Stand-in for com.tylerjroach:eventsource's server-sent-events client (not served by Maven Central). The app only
 * keeps a (null) reference to one; no member is called.
 */
public class EventSource {
}
