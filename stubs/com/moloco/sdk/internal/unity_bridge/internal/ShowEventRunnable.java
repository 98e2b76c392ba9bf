// Stand-in for the Moloco SDK's Unity bridge show-event step (an obfuscated SDK class that can't be had): no Unity
// callback runs here.
package com.moloco.sdk.internal.unity_bridge.internal;

public final class ShowEventRunnable implements Runnable {
    public ShowEventRunnable(Object callback, Object ad, int kind) {}

    @Override
    public void run() {}
}
