// Stand-in for a myTracker SDK text step under an obfuscated role name (the SDK can't be had): the step DispatchRunnable runs; nothing is tracked.
package com.my.tracker.obfuscated;

public class TextHandler {
    public static void handleText(TextHandler handler, String text) {
    }
}
