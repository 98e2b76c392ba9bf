/*
 * Runnable that calls DashMediaSource.b with the stored source when b is 0, and DashMediaSource.a
 * for any other value.
 */
package com.google.android.exoplayer2.source.dash;

public final class a implements Runnable {
    public final int b;

    public a(DashMediaSource dashMediaSource, int i) {
        this.c = dashMediaSource;
        this.b = i;
    }

    public final DashMediaSource c;

    @Override
    public final void run() {
        int i = this.b;
        if (i == 0) {
            DashMediaSource.b(this.c);
        } else {
            DashMediaSource.a(this.c);
        }
    }
}
