/*
 * Singleton error value for a failed proxy connection. Its constant hands the net:: prefixed code
 * plus the flags false and true to ActionCallback.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

/**
 * Error code: ERR_PROXY_CONNECTION_FAILED
 * Description: Failed to establish a connection to a proxy server.
 */
public final class ProxyConnectionFailedError extends ActionCallback {
    public static final ProxyConnectionFailedError PROXY_CONNECTION_FAILED = new ProxyConnectionFailedError("net::ERR_PROXY_CONNECTION_FAILED", false, true);

    @Override
    public final String getErrorCode() {
        return "net::ERR_PROXY_CONNECTION_FAILED";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // Any two instances compare equal regardless of their constructor arguments, which is
        // consistent with the fixed value returned by hashCode.
        if (!(other instanceof ProxyConnectionFailedError)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return 120626217;
    }

    @Override
    public final String toString() {
        // Printed without the net:: prefix that getErrorCode returns, so parsing this string does
        // not yield the code.
        return "ERR_PROXY_CONNECTION_FAILED";
    }

    public ProxyConnectionFailedError(String code, boolean shouldRetry, boolean requestAgain) {
        super(code, shouldRetry, requestAgain);
    }
}
