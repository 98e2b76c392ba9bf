/*
 * Singleton error value whose constant passes the net:: prefixed code and the flags false and true
 * to ActionCallback.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors;

/**
 * Error code: ERR_CERT_AUTHORITY_INVALID
 * Description: Certificate authority is invalid.
 */
public final class CertAuthorityInvalidError extends ActionCallback {
    public static final CertAuthorityInvalidError CERT_AUTHORITY_INVALID = new CertAuthorityInvalidError("net::ERR_CERT_AUTHORITY_INVALID", false, true);

    @Override
    public final String getErrorCode() {
        return "net::ERR_CERT_AUTHORITY_INVALID";
    }

    @Override
    public final boolean equals(Object other) {
        // Every instance of this class equals every other, whatever was passed to the constructor,
        // which matches the constant hashCode below.
        if (this == other) return true;
        if (!(other instanceof CertAuthorityInvalidError)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return -932810174;
    }

    @Override
    public final String toString() {
        // Unlike getErrorCode, the printed form drops the net:: prefix, so toString cannot stand
        // in for the code.
        return "ERR_CERT_AUTHORITY_INVALID";
    }

    public CertAuthorityInvalidError(String code, boolean shouldRetry, boolean requestAgain) {
        super(code, shouldRetry, requestAgain);
    }
}
