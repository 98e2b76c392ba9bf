// Stand-in for a Sentry Android internal interface under its compiled name (not in the served Sentry jars): the
// callback t1_2's tracker runs when its work for an activity is done (TaskDispatcher, out, implements it).
package io.sentry.android.core;

public interface m1_2 {
    void c();
}
