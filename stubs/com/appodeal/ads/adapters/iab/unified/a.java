// Stand-in for the Appodeal IAB adapter's load listener under its compiled name (the SDK can't be had): the error
// callback P12's app.callbacks.MultiListener implements.
package com.appodeal.ads.adapters.iab.unified;

public interface a {
    void onError(Exception error);
}
