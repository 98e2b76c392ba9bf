// Stand-in for the Vallania ad SDK's end card touch handler (the SDK can't be had), called by services.Callback2's
// kind 11. No end card is shown here, so a touch is left to the view.
package com.vallania.sdk.flow.components.endcard;

import android.view.MotionEvent;
import android.view.View;

public class l {
  public boolean a(View view, MotionEvent event) {
    return false;
  }
}
