package ads.omsdk;

import android.content.Context;

import com.iab.omid.library.appodeal.Omid;
import com.iab.omid.library.appodeal.adsession.Partner;

import logging.Logger2;

/**
 * FlagStore's set-up step (the OMID role, kind 22, of the merged io.sentry.metrics.c_2): activates Open
 * Measurement once and records the partner.
 */
public final class OmidActivationTask implements Runnable {
    public final Context context;

    public OmidActivationTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            // Activation runs only while OMID is inactive. Any failure is logged and loaded stays unset.
            if (!Omid.isActive()) {
                Omid.activate(context);
                Omid.updateLastActivity();
                FlagStore.partner = Partner.createPartner("Appodeal", "1.6.3");
                FlagStore.loaded.set(true);
            }
        } catch (Throwable th) {
            Logger2.error(th);
        }
    }
}
