// Stand-in for the myTracker SDK's tracker core under an obfuscated role name (the SDK can't be had): the steps DispatchRunnable runs; nothing is tracked or sent.
package com.my.tracker.obfuscated;

public class TrackerHandler {
    public static void handleAction(TrackerHandler handler, Action action) {
    }

    public static void handleEventData(TrackerHandler handler, EventData data) {
    }

    public static void handleString(TrackerHandler handler, String value) {
    }

    public static void handleRequest(TrackerHandler handler, Request request) {
    }

    public static void handleFlag(TrackerHandler handler, Boolean flag) {
    }

    public static class Action {
    }

    public static class Request {
    }
}
