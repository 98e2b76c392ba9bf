// Stand-in for a Sentry SDK internal under its compiled name (the class is not in the served Sentry jars) that
// ads.mediation.PreferenceValueProvider's kind 5 constructor takes and does not keep.
package io.sentry.protocol;

public class w_2 {
}
