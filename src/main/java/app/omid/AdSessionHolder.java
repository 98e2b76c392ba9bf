package app.omid;

import android.util.Log;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of an OMID session for one ad: the session with its ad and media event senders (null until a
 * session exists) and whether the load event was posted. Serializable, as MediaStartTask takes its target.
 */
public abstract class AdSessionHolder implements Serializable {
    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public AdSession adSession;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;

    /** Sends the loaded event with what this kind of session knows about its media. */
    public abstract void signalLoaded(AdEvents adEvents);

    public final void logEvent(String event) {
        Log.d("OmidAdSession", event);
    }

    /** The name MultiTaskRunnable reads the session by. */
    public final AdSession getSession() {
        return adSession;
    }

    /** The name MultiTaskRunnable logs an event by. */
    public final void trackEvent(String event) {
        logEvent(event);
    }
}
