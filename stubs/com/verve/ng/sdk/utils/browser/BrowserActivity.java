// Stand-in for the Verve next-gen ad SDK's in-app browser screen (the SDK can't be had): the screen P12's
// app.callbacks.MultiListener opens a link in. Nothing declares or opens it here.
package com.verve.ng.sdk.utils.browser;

import android.app.Activity;

public class BrowserActivity extends Activity {
}
