/*
 * IOException subtype that wraps a cause and carries an integer error code.
 */
package media.drm;

import java.io.IOException;

public final class DrmRuntimeException extends IOException {
    public final int errorCode;

    public DrmRuntimeException(Throwable throwable, int error) {
        super(throwable);
        this.errorCode = error;
    }
}
