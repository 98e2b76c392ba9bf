// Stand-in for the Moloco SDK's Unity bridge load-success step (an obfuscated SDK class that can't be had): no Unity
// callback runs here.
package com.moloco.sdk.internal.unity_bridge.internal;

public final class InterstitialLoadSuccessRunnable implements Runnable {
    public InterstitialLoadSuccessRunnable(Object callback, String adUnitId, int kind) {}

    @Override
    public void run() {}
}
