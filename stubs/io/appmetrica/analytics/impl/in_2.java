// Stand-in for an AppMetrica SDK internal interface under its compiled name (no registry serves the SDK): a test on
// a throwable.
package io.appmetrica.analytics.impl;

public interface in_2 {
    boolean a(Throwable throwable);
}
