/*
 * Reports a media resume or a media completion for an AdSessionWrapper when run. On completion,
 * only the first task to win the wrapper's completed flag also posts a MediaEventTask of kind 0,
 * which reports skipped. Errors are logged, not thrown.
 */
package ads.omsdk;

import bx.Dispatcher;
import logging.Logger2;

import com.iab.omid.library.appodeal.adsession.media.MediaEvents;

public final class MediaStartTask implements Runnable {
    public final AdSessionWrapper session;
    public final int kind;

    public MediaStartTask(AdSessionWrapper adSessionWrapper, int kind) {
        this.kind = kind;
        this.session = adSessionWrapper;
    }

    @Override
    public final void run() {
        // kind 0 reports a resume; any other value reports completion
        switch (this.kind) {
            case 0:
                AdSessionWrapper adSessionWrapper = this.session;
                try {
                    MediaEvents mediaEvents = adSessionWrapper.mediaEvents;
                    if (mediaEvents != null) {
                        mediaEvents.resume();
                        AdSessionWrapper.trace("onMediaResumed");
                    }
                    return;
                } catch (Throwable e) {
                    Logger2.error(e);
                    return;
                }
            default:
                AdSessionWrapper adSessionWrapper2 = this.session;
                try {
                    // compareAndSet lets exactly one completion post the follow-up task. Later
                    // completions still call complete but post nothing.
                    if (adSessionWrapper2.completed.compareAndSet(false, true)) {
                        Dispatcher.post(new MediaEventTask(adSessionWrapper2, 0));
                    }
                    // complete is reported whether or not the flag was already set. The posted
                    // task runs on its own later, not before this call.
                    MediaEvents mediaEvents2 = adSessionWrapper2.mediaEvents;
                    if (mediaEvents2 != null) {
                        mediaEvents2.complete();
                        AdSessionWrapper.trace("onMediaCompleted");
                    }
                    return;
                } catch (Throwable e2) {
                    Logger2.error(e2);
                    return;
                }
        }
    }
}
