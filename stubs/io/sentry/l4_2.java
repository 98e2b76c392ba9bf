// Stand-in for a Sentry SDK enum under its compiled name (io.sentry.l4_2): how a session or event was started,
// automatically or by hand; app.cache.TaskHolder's default holder starts as AUTO.
package io.sentry;

public enum l4_2 {
    AUTO,
    MANUAL
}
