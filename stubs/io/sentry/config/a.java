// Stand-in for an ad SDK helper under a compiled name in Sentry's package (not in the served Sentry jars): the
// IAB error as the throwable a VAST result listener receives (app.callback.CallbackAdapter.handleVastError).
package io.sentry.config;

import app.iaberror.IabError;

public final class a {
    private a() {
    }

    public static Throwable L(IabError error) {
        return new RuntimeException("VAST error " + error.code + ": " + error.getMessage(), error);
    }
}
