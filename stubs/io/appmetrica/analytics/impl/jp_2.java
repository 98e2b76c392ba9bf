// Stand-in for an R8-merged Runnable of the SDKs under AppMetrica's compiled name (not served): the UI-thread step
// that io.sentry.android.core.TaskDispatcher's kind 0 (and ActivityLifecycleWatcher's mode 0, which builds it) posts
// for t1_2's tracked activity (kind 14). That step is SDK code not had here: run() does no work.
package io.appmetrica.analytics.impl;

public final class jp_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public jp_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
    }
}
