// Stand-in for the Verve next-gen ad SDK's ad feedback screen (the SDK can't be had): the closing flag that P12's
// app.callbacks.MultiListener reads when its countdown ends. Nothing opens it here.
package com.verve.ng.sdk.contentinfo;

import android.app.Activity;

public class AdFeedbackActivity extends Activity {
    public boolean h;
}
