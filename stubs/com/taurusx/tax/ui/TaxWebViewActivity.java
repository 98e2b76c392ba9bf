// Stand-in for the TaurusX ad SDK's web view screen (the SDK can't be had): the touch hook that services.Callback2's
// kind 4 calls. No TaurusX ad page is shown here, so a touch is left to the view.
package com.taurusx.tax.ui;

import android.view.MotionEvent;
import android.view.View;

public final class TaxWebViewActivity {
  public static boolean a(TaxWebViewActivity activity, View view, MotionEvent event) {
    return false;
  }
}
