/*
 * Reports an ad as loaded to an open measurement event stream. The media is marked skippable with
 * the stored offset when one is set, and non-skippable otherwise; AdSessionTask fills skipOffset.
 */
package ads.omsdk;

import androidx.annotation.NonNull;

import app.event.AdEventListener;
import app.session.AdSessionListener;
import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.media.Position;
import com.iab.omid.library.appodeal.adsession.media.VastProperties;

import java.util.ArrayList;

public final class AdSession2 extends BottomActionsController implements AdSessionListener, AdEventListener {
    public final ArrayList eventQueue;
    /**
     * Null means the media is reported as non-skippable.
     */
    public Float skipOffset;

    public AdSession2() {
        super(false);
        this.eventQueue = new ArrayList();
    }

    @Override
    public final void onAdEvents(@NonNull AdEvents adEvents) {
        Float offset = this.skipOffset;
        if (offset == null) {
            // Both branches report autoplay as true and a standalone position.
            adEvents.loaded(VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE));
        } else {
            adEvents.loaded(VastProperties.createVastPropertiesForSkippableMedia(offset.floatValue(), true, Position.STANDALONE));
        }
        BottomActionsController.log("onAdLoaded");
    }
}
