// Stand-in for media3-transformer (not served on Maven Central), for the shorts editor: see the README.
package androidx.media3.transformer;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

/** Stands in for media3-transformer's ExportException: why an export failed, with its code name. */
@UnstableApi
public final class ExportException extends Exception {
    public static final int ERROR_CODE_UNSPECIFIED = 1000;

    public final int errorCode;

    public ExportException(String message, @Nullable Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCodeName() {
        return errorCode == ERROR_CODE_UNSPECIFIED ? "ERROR_CODE_UNSPECIFIED" : "invalid error code";
    }
}
