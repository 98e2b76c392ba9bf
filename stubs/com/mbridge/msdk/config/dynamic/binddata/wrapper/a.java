// Stand-in for Mintegral's dynamic-view bind-data wrapper under its compiled name (the SDK can't be had): the string
// step app.io.ProfilingInfoReader's other kind hands on to; no Mintegral view is bound here, so it gives nothing.
package com.mbridge.msdk.config.dynamic.binddata.wrapper;

public final class a {
    private a() {
    }

    public static Object b(String value) {
        return null;
    }
}
