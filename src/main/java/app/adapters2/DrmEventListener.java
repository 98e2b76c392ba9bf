/*
 * MediaDrm event listener with two behaviours selected by mode. Mode 0 forwards every argument,
 * plus source cast to mn0, to listener cast to xx0. Any other mode posts the event to a handler
 * held by a MediaHolder, reached through a TaggedDispatcher.
 */
package app.adapters2;

import android.media.MediaDrm;

import com.google.common.base.Preconditions;

import app.dispatch5.TaggedDispatcher;
import app.drm.MediaHolder;
import yads.mn0;
import yads.xx0;

public final class DrmEventListener implements MediaDrm.OnEventListener {

    public final Object listener;
    public final Object source;
    public final int mode;

    public DrmEventListener(int mode, Object listener, Object source) {
        this.mode = mode;
        this.listener = listener;
        this.source = source;
    }

    @Override
    public final void onEvent(MediaDrm drm, byte[] sessionId, int event, int extra, byte[] data) {
        switch (mode) {
            case 0: {
                ((xx0) listener).a(
                    ((mn0) source),
                    drm,
                    sessionId,
                    event,
                    extra,
                    data
                );
                break;
            }
            default: {
                // Posts the event to the owner's handler with the session id as payload
                TaggedDispatcher dispatcher = (TaggedDispatcher) source;
                // Preconditions.checkNotNull throws NullPointerException if the handler is null.
                // The event code becomes the message's what, and extra and data are not passed on.
                Preconditions.checkNotNull(((MediaHolder) dispatcher.target).handler)
                    .obtainMessage(event, sessionId)
                    .sendToTarget();
                break;
            }
        }
    }
}
