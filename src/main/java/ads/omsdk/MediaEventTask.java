/*
 * Reports one OMID event for an AdSessionWrapper when run, chosen by kind: 0 skipped, 1 ends the
 * session, 2 impression, 3 click, 4 first quartile, 5 midpoint, 6 third quartile, and any other
 * value pause. Each branch reads one of the wrapper's event objects and does nothing when it is
 * null. It writes a trace only after the OMID call succeeds, and it logs any Throwable rather than
 * letting it leave run.
 */
package ads.omsdk;

import logging.Logger2;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.media.InteractionType;
import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

public final class MediaEventTask implements Runnable {
    public final AdSessionWrapper session;
    /**
     * Fixed at construction, and any value outside 0 to 6 falls to pause; for example 9 or -1 both
     * report onMediaPaused.
     */
    public final int kind;

    public MediaEventTask(AdSessionWrapper adSessionWrapper, int kind) {
        this.kind = kind;
        this.session = adSessionWrapper;
    }

    @Override
    public final void run() {
        // kind selects which OMID event is reported for the session
        switch (this.kind) {
            case 0:
                AdSessionWrapper adSessionWrapper = this.session;
                // A null mediaEvents, for example after a kind 1 task cleared it, makes this
                // branch a no-op with no trace.
                try {
                    MediaEvents mediaEvents = adSessionWrapper.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.skipped();
                        // The trace follows the OMID call, so a call that throws leaves no trace
                        // entry, only the logged error.
                        AdSessionWrapper.trace("onMediaSkipped");
                    }
                    return;
                } catch (Throwable e) {
                    Logger2.error(e);
                    return;
                }
            case 1:
                AdSessionWrapper adSessionWrapper2 = this.session;
                try {
                    // Both event references are cleared before finish, so tasks of any other kind
                    // that run afterwards find null and report nothing for the ended session.
                    adSessionWrapper2.mediaEvents = null;
                    adSessionWrapper2.adEvents = null;
                    // finish runs only when an AdSession exists, but the destroy trace is written
                    // either way.
                    AdSession adSession = adSessionWrapper2.adSession;
                    if (adSession != null) {
                        adSession.finish();
                    }
                    AdSessionWrapper.trace("destroy");
                    return;
                } catch (Throwable e2) {
                    Logger2.error(e2);
                    return;
                }
            case 2:
                AdSessionWrapper adSessionWrapper3 = this.session;
                try {
                    // The impression uses adEvents rather than mediaEvents, so this branch can
                    // report even when mediaEvents is null.
                    AdEvents adEvents = adSessionWrapper3.adEvents;
                    if (adEvents != null) {
                        adEvents.impressionOccurred();
                        AdSessionWrapper.trace("onAdShown");
                    }
                    return;
                } catch (Throwable e3) {
                    Logger2.error(e3);
                    return;
                }
            case 3:
                AdSessionWrapper adSessionWrapper4 = this.session;
                try {
                    MediaEvents mediaEvents2 = adSessionWrapper4.mediaEvents;
                    if (mediaEvents2 != null) {
                        // The click goes out as a media user interaction of type CLICK, so it is
                        // dropped when mediaEvents is null even if adEvents is set.
                        mediaEvents2.adUserInteraction(InteractionType.CLICK);
                        AdSessionWrapper.trace("onAdClicked");
                    }
                    return;
                } catch (Throwable e4) {
                    Logger2.error(e4);
                    return;
                }
            case 4:
                AdSessionWrapper adSessionWrapper5 = this.session;
                try {
                    MediaEvents mediaEvents3 = adSessionWrapper5.mediaEvents;
                    if (mediaEvents3 != null) {
                        mediaEvents3.firstQuartile();
                        AdSessionWrapper.trace("onMediaFirstQuartile");
                    }
                    return;
                } catch (Throwable e5) {
                    Logger2.error(e5);
                    return;
                }
            case 5:
                AdSessionWrapper adSessionWrapper6 = this.session;
                try {
                    MediaEvents mediaEvents4 = adSessionWrapper6.mediaEvents;
                    if (mediaEvents4 != null) {
                        mediaEvents4.midpoint();
                        AdSessionWrapper.trace("onMediaMidpoint");
                    }
                    return;
                } catch (Throwable e6) {
                    Logger2.error(e6);
                    return;
                }
            case 6:
                AdSessionWrapper adSessionWrapper7 = this.session;
                try {
                    MediaEvents mediaEvents5 = adSessionWrapper7.mediaEvents;
                    if (mediaEvents5 != null) {
                        mediaEvents5.thirdQuartile();
                        AdSessionWrapper.trace("onMediaThirdQuartile");
                    }
                    return;
                } catch (Throwable e7) {
                    Logger2.error(e7);
                    return;
                }
            // Every kind not matched above, including negative values, reports a pause.
            default:
                AdSessionWrapper adSessionWrapper8 = this.session;
                try {
                    MediaEvents mediaEvents6 = adSessionWrapper8.mediaEvents;
                    if (mediaEvents6 != null) {
                        mediaEvents6.pause();
                        AdSessionWrapper.trace("onMediaPaused");
                    }
                    return;
                } catch (Throwable e8) {
                    Logger2.error(e8);
                    return;
                }
        }
    }
}
