// Stand-in for a Sentry SDK internal under its compiled name (the class is not in the served Sentry jars): the
// scope whose transaction name ads.mediation.PreferenceValueProvider sets.
package io.sentry;

public class e1_2 {
    public String transaction;

    public void x(String name) {
        transaction = name;
    }
}
