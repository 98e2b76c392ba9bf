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

    /** Ktor's saved-call step for a statement's call: the call is handed on as it is (its body is not read into memory here). */
    public static Object F(Object call) {
        return call;
    }
}
