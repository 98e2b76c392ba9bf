/*
 * Guards a one-time setup step for the OMID SDK. The first initialize call flips started, reads an
 * omsdk_disabled flag for the application context, and posts a setup task to the Dispatcher only
 * when that flag is false.
 */
package ads.omsdk;

import android.content.Context;

import bx.Dispatcher;

import com.iab.omid.library.appodeal.adsession.Partner;

import io.bidmachine.ExtraParamsManager;
import io.sentry.metrics.c_2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class FlagStore {
    public static final AtomicBoolean loaded = new AtomicBoolean(false);
    public static Partner partner;
    public static final AtomicBoolean started = new AtomicBoolean(false);

    public static void initialize(Context context) {
        // only the first call does the setup, and only when the SDK is not disabled
        if (started.compareAndSet(false, true)) {
            Context applicationContext = context.getApplicationContext();
            // started is already true here, so a disabled result is final and later calls never
            // check the flag again.
            if (!ExtraParamsManager.get().getInternalDataRetriever(applicationContext).n("omsdk_disabled", false)) {
                Dispatcher.post(new c_2(applicationContext, 22));
            }
        }
    }
}
