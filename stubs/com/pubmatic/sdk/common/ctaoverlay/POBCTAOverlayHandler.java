// Stand-in for PubMatic's call-to-action overlay handler (the SDK is not served): [b] is its compiled click hook
// (app.ui.DispatchingClickListener kind 15). No ad is shown here, so the call to action opens nothing.
package com.pubmatic.sdk.common.ctaoverlay;

import android.view.View;

public class POBCTAOverlayHandler {
    public static void b(POBCTAOverlayHandler handler, View view) {
    }
}
