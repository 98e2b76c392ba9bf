/*
 * Runnable with two modes chosen by taskType. Type 0 posts a type-1 task for the same session and
 * source, then posts an EventQueueTask over the session's event queue. Any other type posts an
 * EventQueueTask over the VAST ad's event list when there is one, and copies the source's skip
 * offset into the session. Both modes log and swallow any Throwable.
 */
package ads.omsdk;

import app.event.AdEventSource;
import bx.Dispatcher;
import app.log.Logger2;
import io.bidmachine.iab.vast.processor.VastAd;

import java.util.ArrayList;

public final class AdSessionTask implements Runnable {
    public final int taskType;
    public final AdSession2 session;
    public final AdEventSource adData;

    public AdSessionTask(AdSession2 adSession, AdEventSource adData, int taskType) {
        this.taskType = taskType;
        this.session = adSession;
        this.adData = adData;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                AdSession2 adSession = this.session;
                try {
                    AdEventSource adData = this.adData;
                    // Posted before the queue task below, so the type-1 work is queued ahead of
                    // it.
                    Dispatcher.post(new AdSessionTask(adSession, adData, 1));
                    ArrayList eventQueue = adSession.eventQueue;
                    Dispatcher.post(new EventQueueTask(adSession, eventQueue, 1));
                    return;
                } catch (Throwable error) {
                    Logger2.error(error);
                    return;
                }
            default:
                AdSession2 adSession2 = this.session;
                AdEventSource adEventSource = this.adData;
                try {
                    VastAd vastAd = adEventSource.vastAd;
                    // A null VAST ad or a null list skips the event post, but the skip offset is
                    // still copied.
                    ArrayList vastEvents = vastAd != null ? vastAd.l : null;
                    if (vastEvents != null) {
                        Dispatcher.post(new EventQueueTask(adSession2, vastEvents, 0));
                    }
                    // Copied even when null, which makes AdSession2 report non-skippable media.
                    adSession2.skipOffset = adEventSource.skipOffset;
                    return;
                } catch (Throwable error) {
                    Logger2.error(error);
                    return;
                }
        }
    }
}
