/*
 * Runnable that calls one of two static methods on RequirementsWatcher.NetworkCallback with the
 * stored callback: b method when b is 0, a method for any other value.
 */
package com.google.android.exoplayer2.scheduler;

public final class a implements Runnable {
    public final int b;

    public a(RequirementsWatcher.NetworkCallback networkCallback, int i) {
        this.b = i;
        this.c = networkCallback;
    }

    public final RequirementsWatcher.NetworkCallback c;

    @Override
    public final void run() {
        int i = this.b;
        if (i == 0) {
            RequirementsWatcher.NetworkCallback.b(this.c);
        } else {
            RequirementsWatcher.NetworkCallback.a(this.c);
        }
    }
}
