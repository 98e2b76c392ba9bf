// Stand-in for a Sentry SDK internal under its compiled name (the class is not in the served Sentry jars): the
// scope callback that ads.mediation.PreferenceValueProvider implements.
package io.sentry;

public interface m4_2 {
    void g(e1_2 scope);
}
