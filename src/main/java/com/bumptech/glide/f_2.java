/*
 * Wraps the application context together with the collaborators passed to the constructor,
 * including the adapted registry source b. Callers read the registry through a(), which casts what
 * b.get() returns to l.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

public final class f_2 extends ContextWrapper {
    public static final a k;
    public ug.f_2 j;
    public final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2 a;
    public final r.l c;
    public final com.appodeal.ads.utils.reflection.a d;
    public final List e;
    public final y.e_2 f;
    public final eg.m_2 g;
    public final h_2 h;
    public final int i;
    public final eg.l b;

    static {
        // One shared default instance of a, with its field b set to wg.b_2.a, is built once when
        // the class loads.
        a defaults = new a();
        defaults.b = wg.b_2.a;
        k = defaults;
    }

    public f_2(Context context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2 adRenderer, rg.n_2 registrySource, r.l config, com.appodeal.ads.utils.reflection.a reflection, y.e_2 bitmapPool, List components, eg.m_2 engine, h_2 settings) {
        // The wrapper binds to the application-wide context, not to the context that was passed
        // in.
        super(context.getApplicationContext());
        this.a = adRenderer;
        this.c = config;
        this.d = reflection;
        this.e = components;
        this.f = bitmapPool;
        this.g = engine;
        this.h = settings;
        // i is always 4, whatever arguments are given.
        this.i = 4;
        this.b = new eg.l(registrySource);
    }

    /**
     * Every call goes through b.get(), and a ClassCastException is thrown if that value is not an
     * l.
     */
    public final l a() {
        return (l) this.b.get();
    }
}
