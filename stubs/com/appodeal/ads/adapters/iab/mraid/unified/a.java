// Stand-in for the Appodeal MRAID adapter's ad process callback under its compiled name (the SDK can't be had): the
// values P12's app.callbacks.MultiListener copies into a new one with the creative's message.
package com.appodeal.ads.adapters.iab.mraid.unified;

public class a {
    public final Object b;
    public final Object c;
    public final Object d;
    public final String e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;
    public final Object l;
    public final Object m;

    public a(Object b, Object c, Object d, String e, Object f, Object g, Object h, Object i, Object j, Object k, Object l, Object m) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
    }
}
