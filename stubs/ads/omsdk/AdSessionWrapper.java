// Stand-in for the ad SDK's Open Measurement session wrapper (the SDK can't be had): the session, its event
// objects and the completed flag that ads.omsdk's MediaStartTask and MediaEventTask report through, and its trace
// line. No measured ad runs here, so the session and its events stay unset and each task finds nothing to report.
package ads.omsdk;

import android.util.Log;
import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.media.MediaEvents;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdSessionWrapper {
    public AdSession adSession;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;
    public final AtomicBoolean completed = new AtomicBoolean(false);
    /** The ad view waiting for a session to be registered with (dispatch3.MultiTaskRunnable kind 16). */
    public WeakReference pendingAdView;

    public static void trace(String event) {
        Log.d("AdSessionWrapper", event);
    }

    public static void logEvent(String event) {
        trace(event);
    }
}
