// Stand-in for the ad SDK's display context under its compiled name (the SDK can't be had): g its show callbacks, whose
// d(request, ad, data, error) reports a failed show (ads.ActionTask kind 7); no ad shows here, so nothing listens.
package com.appodeal.ads;

public class n0_2 {
    public final Callbacks g = new Callbacks();

    public static class Callbacks {
        public ShowError lastError;

        public void d(AdRequest2 request, AdObject<?, ?, ?, ?> adObject, Object data, ShowError error) {
            lastError = error;
        }
    }
}
