/*
 * Unit2 implementation that decides only from a format's r field: with r null it reports crypto
 * type 0 and returns no session, otherwise crypto type 1 and an AdEventAdapter wrapping a
 * DrmRuntimeException with code 6001.
 */
package media.drm;

import android.os.Looper;

import app.ads.callbacks.AdEventAdapter;
import dispatch.SessionLock;

import io.bidmachine.media3.common.b_2;

public final class UnsupportedDrmSessionManager implements Unit2 {
    @Override
    public final AdEventAdapter acquireSession( EventDispatcher eventDispatcher, b_2 format) {
        if (format.r == null) {
            return null;
        }
        // A new DelegateCallback becomes the exception's cause, and 28 is passed to AdEventAdapter
        // as given.
        return new AdEventAdapter(new DrmRuntimeException(new DelegateCallback(), 6001), 28);
    }

    @Override
    public final void setPlayer(Looper looper, SessionLock sessionLock) {}

    @Override
    public final int getCryptoType(b_2 trackGroup) {
        return trackGroup.r != null ? 1 : 0;
    }
}
