// Stand-in for an AppMetrica SDK internal under its compiled name (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package io.appmetrica.analytics.impl;

public class Eb {
    public static void a(Eb reporter, V value) {
    }
}
