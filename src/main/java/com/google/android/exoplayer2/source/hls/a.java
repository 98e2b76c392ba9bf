/*
 * Runnable dispatching on b: 0 and 1 call static methods of HlsSampleStreamWrapper, any other
 * value calls onPrepared on a callback.
 */
package com.google.android.exoplayer2.source.hls;

public final class a implements Runnable {
    public final int b;

    /**
     * obj must match b, a HlsSampleStreamWrapper for 0 or 1 and a Callback otherwise, or run
     * throws ClassCastException.
     */
    public a(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    public final Object c;

    @Override
    public final void run() {
        int i = this.b;
        if (i == 0) {
            HlsSampleStreamWrapper.b((HlsSampleStreamWrapper) this.c);
        } else if (i == 1) {
            HlsSampleStreamWrapper.a((HlsSampleStreamWrapper) this.c);
        } else {
            ((HlsSampleStreamWrapper.Callback) this.c).onPrepared();
        }
    }
}
