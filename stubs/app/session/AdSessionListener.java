// Stand-in for the OM SDK's session listener (the SDK can't be had) that ads.omsdk.AdSession2 implements: the
// session's ad events object, once it is made.
package app.session;

import com.iab.omid.library.appodeal.adsession.AdEvents;

public interface AdSessionListener {
    void onAdEvents(AdEvents adEvents);
}
