// Stand-in for a Sentry SDK internal under its compiled name (the class is not in the served Sentry jars): the
// member app.transport.AdMediaHelper implements.
package io.sentry.util;

public interface j_2 {
    Object m();
}
