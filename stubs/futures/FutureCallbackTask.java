// Stand-in for media3 Transformer's file copy callback under a project name (not served): a finished
// copy ends the session (kind 21), a failed one keeps the error on it.
package futures;

import com.google.common.util.concurrent.FutureCallback;

import transform.TranscodeSession;

public final class FutureCallbackTask implements FutureCallback<Object> {
    public final Object owner;
    public final int kind;

    public FutureCallbackTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        TranscodeSession.finish((TranscodeSession) owner);
    }

    @Override
    public void onFailure(Throwable failure) {
        ((TranscodeSession) owner).pendingError = failure;
    }
}
