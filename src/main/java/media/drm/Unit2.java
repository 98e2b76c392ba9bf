/*
 * Session-manager contract in which prepare and release default to no-ops, while implementors
 * supply session acquisition, player binding and a crypto type per format; DEFAULT is a shared
 * UnsupportedDrmSessionManager instance.
 */
package media.drm;

import android.os.Looper;

import app.ads.callbacks.AdEventAdapter;
import dispatch.SessionLock;

import io.bidmachine.media3.common.b_2;

public interface Unit2 {
    UnsupportedDrmSessionManager DEFAULT = new UnsupportedDrmSessionManager();

    default void prepare() {}

    default void release() {}

    AdEventAdapter acquireSession(EventDispatcher eventDispatcher, b_2 format);

    void setPlayer(Looper looper, SessionLock sessionLock);

    int getCryptoType(b_2 trackGroup);
}
