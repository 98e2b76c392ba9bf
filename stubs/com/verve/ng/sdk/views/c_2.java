// Stand-in for the Verve next-gen ad SDK's close listener under its compiled name (the SDK can't be had): the type
// app.ads's CloseSkipListener implements; no Verve ad view is shown here, so nothing calls it.
package com.verve.ng.sdk.views;

public interface c_2 {
    void onClose();
}
