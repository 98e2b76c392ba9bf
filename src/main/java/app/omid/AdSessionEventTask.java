/*
 * Reports one OM SDK ad event for an AdSessionHolder, chosen by an integer code: 0 records an
 * impression, 1 records a click interaction, and any other code signals that the ad loaded. Each
 * branch first checks that the OM SDK object it needs is non-null, then logs the event name
 * through the holder. Any Throwable inside a branch is caught and logged, so a failing report does
 * not escape the task. OmidAdSession posts it with code 2 from loadAd.
 */
package app.omid;

import logging.Logger2;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.media.InteractionType;
import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

public final class AdSessionEventTask implements Runnable {

    public final int eventType;
    public final AdSessionHolder session;

    public AdSessionEventTask(final AdSessionHolder session, final int eventType) {
        this.eventType = eventType;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (eventType) {
            // Every code other than 0 and 1 lands here, including the 2 posted by
            // OmidAdSession.loadAd; the holder decides how the load is signalled, e.g.
            // OmidAdSession passes its VastProperties.
            default: {
                final AdSessionHolder session = this.session;
                try {
                    // Nothing is reported unless both the ad session and its AdEvents exist.
                    if (session.adSession != null) {
                        final AdEvents adEvents = session.adEvents;
                        if (adEvents != null) {
                            session.signalLoaded(adEvents);
                            session.logEvent("onAdLoaded");
                        }
                    }
                } catch (final Throwable t) {
                    Logger2.log(t);
                }
                break;
            }
            case 0: {
                final AdSessionHolder session = this.session;
                try {
                    if (session.adSession != null) {
                        final AdEvents adEvents = session.adEvents;
                        if (adEvents != null) {
                            adEvents.impressionOccurred();
                            session.logEvent("onAdShown");
                        }
                    }
                } catch (final Throwable t) {
                    Logger2.log(t);
                }
                break;
            }
            // Unlike the other branches, the click path checks only mediaEvents, not adSession.
            case 1: {
                final AdSessionHolder session = this.session;
                try {
                    final MediaEvents mediaEvents = session.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.adUserInteraction(InteractionType.CLICK);
                        session.logEvent("onAdClicked");
                    }
                } catch (final Throwable t) {
                    Logger2.log(t);
                }
                break;
            }
        }
    }
}
